/*
 * Sits between a flow and the collector downstream of it. What first and second hold depends on
 * the kind, as the casts show.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A collector between a flow and its downstream collector. Kind 2 takes values while its
 * ValueTransform answers true and then aborts the flow with itself as owner; kind 4 maps each
 * value through its SuspendTask and passes it on.
 */
public final class CollectorAdapter implements FlowCollector<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public CollectorAdapter(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        if (this.kind == 2) {
            // Only exactly Boolean.TRUE lets a value through. False, null or any other value ends
            // the collection at once, and that value is not emitted.
            if (!Boolean.TRUE.equals(((ValueTransform) this.first).apply(value))) {
                throw new FlowAbortSignal(this);
            }
            return ((FlowCollector<Object>) this.second).emit(value, continuation);
        }
        // Every kind other than 2 takes this path. Here first is the downstream and second the
        // mapper, the reverse of kind 2, and the mapped value is emitted with the same
        // continuation.
        Object mapped = ((SuspendTask) this.second).invoke(value, continuation);
        return ((FlowCollector<Object>) this.first).emit(mapped, continuation);
    }
}
