package unnamed;

/** A failure that carries another one as its cause; the job records the cause. */
public final class WrappedFailure extends RuntimeException {
    public Throwable cause;
}
