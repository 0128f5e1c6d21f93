/*
 * Forwards each received message's data bundle to the AppActivity given at construction, running
 * on the thread whose looper this handler was created with.
 */
package cat.qcervol.wallpaper.gallery.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class AppHandler extends Handler {

    private AppActivity activity = null;

    public AppHandler(AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // The constructor's activity must be non-null, or this call throws.
        activity.refresh(bundle);
    }
}
