/*
 * Coroutine base whose uncaught job failures go to the coroutine exception handling for its
 * context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public class ExceptionReportingJob extends CoroutineBase {
    public ExceptionReportingJob(CoroutineContext context, boolean self) {
        super(context, self);
    }

    @Override
    public final boolean handleJobException(Throwable e) {
        CoroutineExceptionHandlerKt.handleCoroutineException(this.context, e);
        // Returning true reports the exception as handled.
        return true;
    }
}
