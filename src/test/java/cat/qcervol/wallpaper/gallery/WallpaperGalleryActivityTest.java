/*
 * Robolectric tests that drive the gallery activity through its visible controls and check what it
 * shows, which intents it starts, and how it reacts to results. Each test launches the gallery
 * through the launcher intent and then taps views with the helpers below. Activities it starts for
 * a result are built separately from the captured intent, and their result code is passed back
 * with receiveResult. Outcomes are read from Robolectric shadows: drawable resource ids, the
 * started-intent queue, the shadow WallpaperManager bitmap, the latest toast, and the count of log
 * entries under the AppParams tag.
 */
package cat.qcervol.wallpaper.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests share no fields, and each one builds its own gallery through launch().
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperGalleryActivityTest {

    /** Starts the gallery as the launcher does: the manifest's MAIN/LAUNCHER activity. */
    private ActivityController<WallpaperGalleryActivity> launch() {
        // The intent is limited to this package, so resolving it finds only this app's launcher
        // entry.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // This fails if the manifest's MAIN/LAUNCHER entry points at any class other than the
        // gallery.
        assertEquals(WallpaperGalleryActivity.class.getName(), info.activityInfo.name);
        // setup() takes the activity through create, start and resume, so each test begins with a
        // resumed gallery.
        return Robolectric.buildActivity(WallpaperGalleryActivity.class, intent).setup();
    }

    private static int resId(View view) {
        // The id of the resource the ImageView's drawable was loaded from, so tests compare
        // resource ids instead of pixels.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static void click(Activity activity, int id) {
        // performClick returns true only when the view has a click listener, so a control with no
        // listener fails here.
        assertTrue(activity.findViewById(id).performClick());
    }

    /** Taps the view and returns the activity that it started. */
    private static Intent started(Activity activity, int id) {
        click(activity, id);
        // Takes the next intent from the shadow's queue; this is null if nothing was started, and
        // the caller's next use of it then fails.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the view and returns the activity that it started for result. */
    private static Intent startedForResult(Activity activity, int id) {
        click(activity, id);
        // The queued entry holds the intent together with its request code; only the intent is
        // needed here.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static void idle() {
        // Runs the main-looper tasks that are already due, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensTheGallery() throws Exception {
        WallpaperGalleryActivity gallery = launch().get();
        // The first photo is shown before any thumbnail is tapped.
        assertEquals(R.drawable.foto01, resId(gallery.findViewById(R.id.imImage)));
        LinearLayout snaps = gallery.findViewById(R.id.snapShootSurface);
        // There are 25 thumbnails, and child i shows snap(i+1): child 0 is snap01 and child 24 is
        // snap25.
        assertEquals(25, snaps.getChildCount());
        assertEquals(R.drawable.snap01, resId(snaps.getChildAt(0)));
        assertEquals(R.drawable.snap25, resId(snaps.getChildAt(24)));
        // The ad surface stays hidden at startup.
        assertEquals(View.GONE, gallery.findViewById(R.id.publiSurface).getVisibility());
        assertTrue(gallery.getActionBar().isShowing());
    }

    @Test
    public void tappingAThumbnailChoosesItsPhoto() throws Exception {
        WallpaperGalleryActivity gallery = launch().get();
        LinearLayout snaps = gallery.findViewById(R.id.snapShootSurface);
        // Positions start at zero while photo numbers start at one: child 16 gives foto17, and
        // child 2 gives foto03.
        snaps.getChildAt(16).performClick();
        assertEquals(R.drawable.foto17, resId(gallery.findViewById(R.id.imImage)));
        snaps.getChildAt(2).performClick();
        assertEquals(R.drawable.foto03, resId(gallery.findViewById(R.id.imImage)));
        // The "index" extra carries the photo's drawable resource id, not the thumbnail position.
        // The -1 default makes a missing extra fail the check.
        assertEquals(R.drawable.foto03, startedForResult(gallery, R.id.btnSetAsWallpaper).getIntExtra("index", -1));
    }

    /** Hands the started WorkingActivity's result back to the gallery. */
    private static void work(WallpaperGalleryActivity gallery, Intent intent) {
        // The activity is built here from the captured intent, because the test runs it by hand.
        WorkingActivity working = Robolectric.buildActivity(WorkingActivity.class, intent).setup().get();
        // Moves the clock forward 10 ms and runs the tasks due by then; the working activity must
        // have finished within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(working.isFinishing());
        // Sends the working activity's result code to the gallery's result handler with no data,
        // matched by the intent's request code.
        shadowOf(gallery).receiveResult(intent, shadowOf(working).getResultCode(), null);
    }

    @Test
    public void setsTheChosenPhotoAsWallpaper() throws Exception {
        WallpaperGalleryActivity gallery = launch().get();
        ((LinearLayout) gallery.findViewById(R.id.snapShootSurface)).getChildAt(5).performClick();
        Intent intent = startedForResult(gallery, R.id.btnSetAsWallpaper);
        assertEquals(WorkingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(R.drawable.foto06, intent.getIntExtra("index", -1));
        work(gallery, intent);
        // Reads the bitmap that was set as the system wallpaper.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The 48 x 32 photo scaled to the 470 px screen height.
        assertEquals(470, wallpaper.getHeight());
        // Scaling keeps the aspect ratio: 48 × 470 / 32 = 705.
        assertEquals(705, wallpaper.getWidth());
        // After a successful change the gallery shows the "changed" toast and finishes.
        assertEquals(gallery.getString(R.string.changed), ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void workingWithoutIndexReportsAnError() throws Exception {
        WallpaperGalleryActivity gallery = launch().get();
        Intent intent = startedForResult(gallery, R.id.btnSetAsWallpaper);
        // Removing the extra makes the working activity run with no photo to set.
        intent.removeExtra("index");
        work(gallery, intent);
        // No wallpaper was set, an error toast appears, and the gallery stays open.
        assertNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(gallery.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void sharesTheStoreLink() throws Exception {
        WallpaperGalleryActivity gallery = launch().get();
        Intent chooser = started(gallery, R.id.btnShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Amazing nature wallpaper", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is the share string with its #LINK# placeholder replaced by the app's
        // store address.
        assertEquals(gallery.getString(R.string.share).replace("#LINK#",
                "https://play.google.com/store/apps/details?id=cat.qcervol.wallpaper.gallery"),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void infoScreenOpensAndCloses() throws Exception {
        WallpaperGalleryActivity gallery = launch().get();
        Intent intent = startedForResult(gallery, R.id.btnInfo);
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
        // The info screen is built from the captured intent in the same way as the working
        // activity.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();

        // The email button starts a chooser; the send intent inside it carries the address and the
        // message type.
        Intent send = started(info, R.id.btnEmail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", send.getType());
        assertEquals("contact@gallery.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        Intent web = started(info, R.id.btnMorgueWeb);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // info4 is trimmed before comparing, so the opened address must equal the string without
        // surrounding whitespace.
        assertEquals(info.getString(R.string.info4).trim(), web.getDataString());

        click(info, R.id.btnAccept);
        assertTrue(info.isFinishing());
        // Returning from the info screen must show no toast and must leave the gallery open.
        shadowOf(gallery).receiveResult(intent, shadowOf(info).getResultCode(), null);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void opensTheSocialPage() throws Exception {
        Intent intent = started(launch().get(), R.id.btnFacebook);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(WallpaperGalleryActivity.NOTYX_FACEBOOK, intent.getDataString());
    }

    @Test
    public void opensTheDevelopersStorePage() throws Exception {
        Intent intent = started(launch().get(), R.id.btnApps);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store search URI is built from the developer name the gallery sets.
        assertEquals("market://search?q=pub:Example Studio - Sample Games", intent.getDataString());
    }

    @Test
    public void backLeavesOtherKeysDoNot() throws Exception {
        WallpaperGalleryActivity gallery = launch().get();
        // A volume key must not close the gallery, even after pending tasks run.
        gallery.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        idle();
        assertFalse(gallery.isFinishing());
        // Back is consumed at once, but the gallery only starts finishing after the looper runs
        // the posted work.
        assertTrue(gallery.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(gallery.isFinishing());
        idle();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void startUpReachesInitPublicitatAndOtherActionsDoNothing() throws Exception {
        // Clearing the log first means the counts below come only from this launch.
        ShadowLog.clear();
        WallpaperGalleryActivity gallery = launch().get();
        idle();
        // One entry: init() calls the gallery back with INIT_PUBLICITAT, which leads to
        // initPublicitat's single log line.
        assertEquals(1, ShadowLog.getLogsForTag("AppParams").size());
        assertEquals(View.GONE, gallery.findViewById(R.id.publiSurface).getVisibility());
        Bundle unknown = new Bundle();
        unknown.putString("action", "OTHER");
        // An unknown action, an empty bundle and a null bundle must each do nothing: no new log
        // entry and no finishing.
        gallery.refresh(unknown);
        gallery.refresh(new Bundle());
        gallery.refresh(null);
        assertEquals(1, ShadowLog.getLogsForTag("AppParams").size());
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void reportsFrontAndReleasesAds() throws Exception {
        ActivityController<WallpaperGalleryActivity> controller = launch();
        WallpaperGalleryActivity gallery = controller.get();
        // isInFront follows the lifecycle: it is true after resume and false after pause.
        assertTrue(gallery.isInFront());
        controller.pause();
        assertFalse(gallery.isInFront());
        idle();
        // The log is cleared after startup, so the single entry counted below comes from destroy
        // releasing the ads.
        ShadowLog.clear();
        controller.stop().destroy();
        assertEquals(1, ShadowLog.getLogsForTag("AppParams").size());
    }
}
