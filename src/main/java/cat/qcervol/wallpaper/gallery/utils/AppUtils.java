package cat.qcervol.wallpaper.gallery.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

public class AppUtils {

    /**
     * Returns the bitmap scaled to w x h.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * Opens a chooser over the apps that send text, with this subject and text.
     */
    public static void shareToSocialApps(Activity activity, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
