/*
 * Instances are made with a pool size limit and hold no fields.
 */
package unnamed;

/** The shared pool of released buffers, by its size; nothing in the app releases one into it. */
public final class BufferPool {
    public BufferPool(int maxPoolSize) {
    }
}
