package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** Launches a coroutine in a scope; a null context or start takes kotlinx.coroutines' default. */
public final class CoroutineLauncher {
    private CoroutineLauncher() {
    }

    public static Job launchWithDefaults(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2 block, int defaults) {
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context,
                start == null ? CoroutineStart.DEFAULT : start, block);
    }
}
