/*
 * Runs the loop once; the result of get is dropped, and the thread ends when get returns.
 */
package unnamed;

/** The watch's thread: it runs the watch loop. */
public final class WatchThread extends Thread {
    public final ValueSupplier loop;

    public WatchThread(ValueSupplier loop) {
        this.loop = loop;
    }

    @Override
    public final void run() {
        this.loop.get();
    }
}
