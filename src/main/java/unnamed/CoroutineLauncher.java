/*
 * A Java entry point to kotlinx.coroutines' launch that fills in the Kotlin default arguments by
 * hand.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** Launches coroutines through kotlinx.coroutines. */
public final class CoroutineLauncher {
    private CoroutineLauncher() {
    }

    /**
     * Launches the block in the scope. The defaults mask names the arguments that the caller left
     * out; each one left out is passed as null and takes kotlinx.coroutines' default.
     */
    public static Job launchWithDefaults(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2 block, int defaults) {
        // A null context becomes EmptyCoroutineContext, so only the scope's own context is used. A
        // null start becomes DEFAULT, which schedules the block at once on its dispatcher.
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context,
                start == null ? CoroutineStart.DEFAULT : start, block);
    }
}
