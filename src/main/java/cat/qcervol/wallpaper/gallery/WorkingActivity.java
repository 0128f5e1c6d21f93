/*
 * Short-lived screen that applies one bundled image as the system wallpaper and reports the
 * outcome to its caller. onCreate reads the drawable id from the intent and starts a TimerEx;
 * onTimer stops it, decodes and scales the image, and hands it to WallpaperManager. It then sets
 * RETURN_WALLPAPER_CHANGED or RETURN_WALLPAPER_ERROR and finishes. Failures from both the
 * missing-id path and the IO path are collected in one ErrorEx that decides the result code.
 */
package cat.qcervol.wallpaper.gallery;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import cat.lib.errors.ErrorEx;
import cat.lib.timers.TimerEx;
import cat.lib.timers.Timezable;
import cat.qcervol.wallpaper.gallery.utils.AppUtils;

import java.io.IOException;

public class WorkingActivity extends Activity implements Timezable {

	private int 			drawableId 	= 0;
	private TimerEx 		timer 	= null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_working);
        // -1 marks a missing extra; onTimer checks for it before decoding anything.
        drawableId = getIntent().getIntExtra("index", -1);
		timer = new TimerEx();
		// The actual work runs from onTimer, after onCreate has returned.
		timer.start(this, 10);
	}
	
	
	public void changeWallpaper(Bitmap bitmap, ErrorEx error) {
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
		try {
			wallpaperManager.setBitmap(bitmap);
		} catch (IOException e1) {
			// The failure is recorded in the caller's ErrorEx instead of thrown, leaving the
			// choice of result code to onTimer.
			error.setError("IO_EXCEPTION", "METHOD:ChangeWallpaper", "DESCRIPTION: "+e1.getMessage());
		}
	}


	
    @Override
	public void onTimer(TimerEx sender) {
		// Stopped first so the wallpaper work runs only once.
		timer.stop();
    	ErrorEx error = new ErrorEx();
    	if (drawableId != -1) {
			// The cast below assumes the drawable decodes to a BitmapDrawable.
			Drawable d    = getResources().getDrawable(drawableId);
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Scale to the screen height, keeping the aspect ratio
			int h = display.getHeight();
			// Width follows from the screen height to keep the aspect ratio: a 1200x800 image on a
			// 1920-pixel-tall screen gives w = 1920*1200/800 = 2880.
			int w = h * bitmap.getWidth() /bitmap.getHeight();
			bitmap = AppUtils.resizeImage(bitmap, w, h);
			changeWallpaper(bitmap, error);
    	} else error.setError("NULL_EXCEPTION", "METHOD:OnTimer", "DESCRIPTION: Null image");
		// A null error means nothing was recorded, which is the only way to reach the success
		// code.
		if (error.getError() == null) {
			setResult(WallpaperGalleryActivity.RETURN_WALLPAPER_CHANGED); 
		} else {
			setResult(WallpaperGalleryActivity.RETURN_WALLPAPER_ERROR); 
		}
		finish();
	}
    
}
