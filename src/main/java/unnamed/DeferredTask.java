/*
 * run delegates straight to the wrapped task, so a null task fails only when run.
 */
package unnamed;

/** A task kept to be run later. */
public final class DeferredTask implements Runnable {
    public final Runnable task;

    public DeferredTask(Runnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.run();
    }
}
