/*
 * Gates log output on the platform's loggable level for each tag, so disabled messages cost only
 * the check.
 */
package unnamed;

import android.util.Log;

/** The camera code's logging, under tag "CXCP" unless named. */
public final class CameraLog {
    private CameraLog() {
    }

    /** 3 is Log.DEBUG. */
    public static boolean isDebugLoggable(String tag) {
        return Log.isLoggable(tag, 3);
    }

    /** 6 is Log.ERROR. */
    public static boolean isErrorLoggable() {
        return Log.isLoggable("CXCP", 6);
    }

    public static void debug(String tag, String message) {
        // Nothing is written unless the tag is enabled at DEBUG.
        if (isDebugLoggable(tag)) {
            Log.d(tag, message);
        }
    }
}
