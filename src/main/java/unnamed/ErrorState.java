/*
 * Wraps one Throwable, fixed at construction, so a result can carry a failure.
 */
package unnamed;

/** A failed state: the error in place of a value. */
public final class ErrorState {
    public final Throwable error;

    public ErrorState(Throwable error) {
        this.error = error;
    }
}
