package unnamed;

public class ExceptionReportingJob extends CoroutineBase {
    public ExceptionReportingJob(JobContext context, boolean self) {
        super(context, self);
    }

    /**
     * Passes uncaught job failures to the context's handler and reports them as handled.
     */
    @Override
    public final boolean handleJobException(Throwable e) {
        UncaughtExceptions.handle(this.context, e);
        return true;
    }
}
