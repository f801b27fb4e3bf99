/*
 * Static helpers that switch the activity's show-over-keyguard and turn-screen-on behaviour on and
 * off, in matched set and clear pairs.
 */
package unnamed;

import android.app.Activity;

/** Lets the activity show over the lock screen and turn the screen on for a call, and undoes both. */
public final class ScreenSecurity {
    private ScreenSecurity() {
    }

    public static void showOverLockscreen(Activity activity) {
        // Activity.setShowWhenLocked and setTurnScreenOn need API level 27 or higher.
        activity.setShowWhenLocked(true);
    }

    public static void turnScreenOn(Activity activity) {
        activity.setTurnScreenOn(true);
    }

    /** Undoes showOverLockscreen. */
    public static void unlock(Activity activity) {
        activity.setShowWhenLocked(false);
    }

    /** Undoes turnScreenOn. */
    public static void restore(Activity activity) {
        activity.setTurnScreenOn(false);
    }
}
