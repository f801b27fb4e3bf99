/*
 * Does the cleanup step of try-with-resources by hand.
 */
package unnamed;

import java.io.Closeable;

/** Closes a resource after a failure without hiding that failure. */
public final class CloseHelper {
    private CloseHelper() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            // The close failure is kept on cause as a suppressed exception instead of replacing
            // it, so cause must not be null.
            cause.addSuppressed(closeFailure);
        }
    }
}
