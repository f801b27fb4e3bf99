package unnamed;

/** A failure that carries another one as its cause; the job records the cause. */
public final class WrappedFailure extends RuntimeException {
    public final Throwable cause;

    public WrappedFailure(Throwable cause) {
        super(cause);
        this.cause = cause;
    }
}
