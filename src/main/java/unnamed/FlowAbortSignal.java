/*
 * Extends CancellationException, so code that stops on cancellation also stops on it; owner lets a
 * collector tell its own signal from another collector's.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/** Thrown by a collector to end a flow's collection early; owner is the collector that ended it. */
public final class FlowAbortSignal extends CancellationException {
    public final Object owner;

    public FlowAbortSignal(Object owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        // The signal is control flow, so its stack trace is never read.
        return this;
    }
}
