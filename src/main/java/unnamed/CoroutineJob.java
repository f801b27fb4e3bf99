/*
 * Coroutine job that holds its block as an unintercepted coroutine, with the job itself as
 * receiver and completion, and starts it only when onStart runs. onStart dispatches the first
 * resume through the context's interceptor; if dispatching throws, the job is completed with the
 * failure and the error is rethrown to the caller.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DispatchException;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class CoroutineJob extends ExceptionReportingJob {
    public final Continuation coroutine;

    public CoroutineJob(CoroutineContext parentContext, Function2 block) {
        super(parentContext, false);
        this.coroutine = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
    }

    @Override
    public final void onStart() {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(this.coroutine), Unit.INSTANCE);
        }
        catch (Throwable throwable) {
            Throwable cause = throwable;

            // DispatchException is unwrapped so the job records the original cause.
            if (cause instanceof DispatchException) {
                cause = cause.getCause();
            }

            // Completing the job with the failure first keeps it from staying active after the
            // start failed.
            resumeWith(ResultKt.createFailure(cause));

            throw sneakyThrow(cause);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
