// Stand-in for the camera's image queue: the images waiting to be taken, and how many arrived.
package unnamed;

import java.util.ArrayDeque;

public final class ImageQueue {
    public final Object lock = new Object();
    public int pendingCount;
    public final ArrayDeque<ImageItem> images = new ArrayDeque<>();

    public void enqueue(ImageItem item) {
        synchronized (this.lock) {
            this.images.add(item);
        }
    }
}
