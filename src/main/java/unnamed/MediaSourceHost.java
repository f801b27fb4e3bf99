/*
 * Holds the Handler that child events are posted on and the listener they end at; the load tasks
 * read listener from here when they run.
 */
package unnamed;

import android.os.Handler;

/** A combined media source: its child sources' events are posted to the runner and reach the listener. */
public final class MediaSourceHost {
    public final Handler eventRunner;
    public final MediaSourceEventCallbacks listener;

    public MediaSourceHost(Handler eventRunner, MediaSourceEventCallbacks listener) {
        this.eventRunner = eventRunner;
        this.listener = listener;
    }
}
