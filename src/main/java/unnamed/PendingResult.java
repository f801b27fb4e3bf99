/*
 * A settable Guava AbstractFuture that can also be created already completed. set and setException
 * are made public so that holders outside the class can complete it, and only the first completion
 * takes effect.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * A future that listeners can wait on (addListener with an executor). It is completed once, with
 * a value, a failure or a cancellation.
 */
public final class PendingResult extends AbstractFuture<Object> {
    /** A future already done with null. */
    public static final PendingResult NULL_VALUE = new PendingResult(0, null);

    public PendingResult() {
    }

    /** A future that is already done: kind 0 with value as its value, kind 1 with value as its failure. */
    public PendingResult(int kind, Object value) {
        // Only kind 1 fails; any other kind succeeds with value. Example: new PendingResult(1,
        // null) makes get() throw an ExecutionException wrapping an IllegalStateException.
        if (kind == 1) {
            // A failure made without a cause still fails get(), as a failed future must.
            setException(value != null ? (Throwable) value : new IllegalStateException());
        } else {
            set(value);
        }
    }

    public static PendingResult immediateFuture(Object value) {
        return new PendingResult(0, value);
    }

    /**
     * Returns false when the future is already done, leaving the first outcome in place.
     */
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable failure) {
        return super.setException(failure);
    }
}
