package unnamed;

/** A pool that keeps up to its size of released buffers for reuse. */
public final class BufferPool {
    public final Object[] pool;

    public BufferPool(int maxPoolSize) {
        this.pool = new Object[maxPoolSize];
    }
}
