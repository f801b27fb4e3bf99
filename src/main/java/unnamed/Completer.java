/*
 * A thin handle over a PendingResult. Each method passes the call on and returns what the future
 * returns.
 */
package unnamed;

/** Completes the future that CompleterFutures made with it. */
public final class Completer {
    public final PendingResult future;
    public Object tag;

    public Completer(PendingResult future) {
        this.future = future;
    }

    public final boolean set(Object value) {
        return this.future.set(value);
    }

    public final boolean setException(Throwable failure) {
        return this.future.setException(failure);
    }

    public final boolean setCancelled() {
        // cancel(false) cancels the future without interrupting any work that is running.
        return this.future.cancel(false);
    }
}
