// Replacement for the outside cat.lib library, which can't be had: only the members the app calls.
package cat.lib.timers;

public interface Timezable {
    void onTimer(TimerEx sender);
}
