/*
 * Tests CoroutineJob, which wraps a coroutine context and a suspend block. The block is created
 * against the job as its receiver and runs when start is called. A failure inside the block goes
 * to the context's exception handler and leaves the job cancelled. A failure thrown by the
 * dispatcher itself comes back out of start instead. A hand-built SuspendLambda stands in for a
 * compiled block and logs what it receives, so each step can be checked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import org.junit.Test;

public class CoroutineJobTest {
    // A suspend block as the Kotlin compiler makes one: it records its receiver and completion.
    private static final class Block extends SuspendLambda implements Function2<Object, Continuation<Object>, Object> {
        /**
         * One log is shared by every copy: create appends the receiver and invokeSuspend appends
         * the completion, so index 0 holds the receiver and index 1 the completion.
         */
        final ArrayList<Object> seen;
        final RuntimeException failure;

        Block(ArrayList<Object> seen, RuntimeException failure, Continuation<Object> completion) {
            super(2, completion);
            this.seen = seen;
            this.failure = failure;
        }

        @Override
        public Continuation<Unit> create(Object receiver, Continuation<?> completion) {
            seen.add(receiver);
            // The copy keeps the same log and failure, so the block the job actually runs still
            // reports into the test's list.
            return (Continuation) new Block(seen, failure, (Continuation<Object>) completion);
        }

        @Override
        protected Object invokeSuspend(Object result) {
            seen.add(getCompletion());
            if (failure != null) {
                throw failure;
            }
            return Unit.INSTANCE;
        }

        @Override
        public Object invoke(Object receiver, Continuation<Object> completion) {
            // Runs create and then invokeSuspend at once with Unit as the resumed value; the cast
            // through Object turns the Continuation from create back into a Block.
            return ((Block) (Object) create(receiver, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Test
    public void startRunsTheBlockAndHandsItsFailureToTheHandler() {
        ArrayList<Throwable> handled = new ArrayList<>();
        CoroutineContext context = CoroutineExceptionHandlerKt.CoroutineExceptionHandler((c, e) -> {
            handled.add(e);
            return Unit.INSTANCE;
        });

        ArrayList<Object> seen = new ArrayList<>();
        CoroutineJob job = new CoroutineJob(context, new Block(seen, null, null));
        // Construction already calls create once with the job as receiver, so one entry is logged
        // before start.
        assertEquals(1, seen.size());
        assertTrue(job.start());
        assertSame(job, seen.get(0));
        // The completion handed to the running block is the job itself.
        assertSame(job, seen.get(1));
        assertTrue(job.isCompleted());
        assertTrue(handled.isEmpty());

        RuntimeException failure = new RuntimeException("boom");
        CoroutineJob failing = new CoroutineJob(context, new Block(new ArrayList<>(), failure, null));
        failing.start();
        // A throwing block leaves the job cancelled and reaches the handler exactly once, as the
        // same exception instance.
        assertTrue(failing.isCancelled());
        assertEquals(1, handled.size());
        assertSame(failure, handled.get(0));
    }

    @Test
    public void startRethrowsAndRecordsTheDispatchersOwnFailure() {
        RejectedExecutionException rejected = new RejectedExecutionException("full");
        CoroutineDispatcher refusing = new CoroutineDispatcher() {
            @Override
            public void dispatch(CoroutineContext context, Runnable block) {
                throw rejected;
            }
        };
        CoroutineContext context =
                refusing.plus(CoroutineExceptionHandlerKt.CoroutineExceptionHandler((c, e) -> Unit.INSTANCE));

        CoroutineJob job = new CoroutineJob(context, new Block(new ArrayList<>(), null, null));
        // The dispatcher's exception escapes start unwrapped and is also kept as the cause of the
        // job's cancellation.
        assertSame(rejected, assertThrows(RejectedExecutionException.class, job::start));
        assertSame(rejected, job.getCancellationException().getCause());
    }
}
