package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.JobKt;

/** Coroutine state checks, handed on to kotlinx.coroutines. */
public final class CoroutineChecks {
    private CoroutineChecks() {
    }

    /** Throws the job's CancellationException when the context's job is no longer active. */
    public static void ensureActive(CoroutineContext context) {
        JobKt.ensureActive(context);
    }
}
