/*
 * Adapts a Kotlin function value either into a done PendingResult or into completing a Completer;
 * every kind other than 0 takes the Completer path.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A function of one value; kind says which. Kind 0 wraps its input in a done future. Kind 1 is a
 * job's completion handler: it completes the target Completer with the job's outcome.
 */
public final class IndexedFunction implements Function1 {
    public final int kind;
    public final Object target;

    public IndexedFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object input) {
        if (this.kind == 0) {
            return PendingResult.immediateFuture(input);
        }
        Completer completer = (Completer) this.target;
        Throwable cause = (Throwable) input;
        // A null cause means normal completion, so the completer gets a null value; a
        // CancellationException cancels it, and any other Throwable fails it.
        if (cause == null) {
            completer.set(null);
        } else if (cause instanceof CancellationException) {
            completer.setCancelled();
        } else {
            completer.setException(cause);
        }
        return Unit.INSTANCE;
    }
}
