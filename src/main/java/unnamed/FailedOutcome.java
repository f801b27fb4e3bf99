package unnamed;

/** The outcome of work that failed, with the reason. */
public final class FailedOutcome {
    public final Throwable exception;

    public FailedOutcome(Throwable exception) {
        this.exception = exception;
    }
}
