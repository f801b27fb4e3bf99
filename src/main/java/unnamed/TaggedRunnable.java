/*
 * Runs a task chosen by kind on whatever thread the executor uses: kind 19 casts owner to
 * SessionProcessor and payload to ProcessorEvent and hands the event over, and every other kind
 * does nothing.
 */
package unnamed;

/** A task posted to an executor; kind says which. Kind 19 has a session processor handle an event. */
public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public TaggedRunnable(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (this.kind == 19) {
            ((SessionProcessor) this.owner).handle((ProcessorEvent) this.payload);
        }
    }
}
