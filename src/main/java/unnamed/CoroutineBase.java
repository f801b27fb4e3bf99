/*
 * A base for coroutines that return no value and act as their own Job.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

/** A coroutine that is its own job and yields no value; context holds the job itself. */
public abstract class CoroutineBase extends AbstractCoroutine<Unit> {
    public final CoroutineContext context;

    public CoroutineBase(CoroutineContext parentContext, boolean active) {
        // The job joins the parent's job, as every started coroutine does.
        super(parentContext, true, active);
        // Read after super returns, because AbstractCoroutine builds its context from the parent
        // context plus itself.
        this.context = getContext();
    }
}
