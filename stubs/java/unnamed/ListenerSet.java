// Stand-in for media3's listener set, doing its real work: listeners that hear queued events on one looper, in the order they were queued.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;

public final class ListenerSet {
    public final Looper looper;
    public final Clock clock;
    public final ListenerFlush flush;
    public final Handler handler;
    public final ArrayList<Object> listeners = new ArrayList<>();
    public final ArrayDeque<Runnable> queued = new ArrayDeque<>();

    public ListenerSet(Looper looper, Clock clock, ListenerFlush flush) {
        this.looper = looper;
        this.clock = clock;
        this.flush = flush;
        this.handler = new Handler(looper);
    }

    public final void add(Object listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    /** Keeps the event for every listener present now; flushEvents delivers it. */
    public final void queueEvent(int flag, EventInvoker event) {
        // The flag is ignored and the flush event is never sent after a round, whereas media3
        // collects the flags and sends that event to each listener.
        final ArrayList<Object> targets;
        synchronized (this.listeners) {
            targets = new ArrayList<>(this.listeners);
        }
        synchronized (this.queued) {
            this.queued.add(() -> {
                for (int i = 0; i < targets.size(); i++) {
                    event.invoke(targets.get(i));
                }
            });
        }
    }

    /** Delivers the queued events on the set's looper: at once when called there, else posted. */
    public final void flushEvents() {
        if (Looper.myLooper() == this.looper) {
            deliver();
        } else {
            this.handler.post(this::deliver);
        }
    }

    private void deliver() {
        while (true) {
            Runnable next;
            synchronized (this.queued) {
                next = this.queued.poll();
            }
            if (next == null) {
                return;
            }
            next.run();
        }
    }
}
