// Replacement for the outside cat.lib library, which can't be had: only the members the app calls.
package cat.lib.timers;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls the listener every ms milliseconds, on the thread that started it, until stop().
 */
public class TimerEx {

    private Handler  handler = null;
    private Runnable tick    = null;

    public void start(final Timezable listener, final int ms) {
        stop();
        handler = new Handler(Looper.myLooper());
        tick = new Runnable() {
            public void run() {
                // Queued before the call, so a stop() inside onTimer removes it.
                handler.postDelayed(this, ms);
                listener.onTimer(TimerEx.this);
            }
        };
        handler.postDelayed(tick, ms);
    }

    public void stop() {
        if (handler != null) handler.removeCallbacks(tick);
    }
}
