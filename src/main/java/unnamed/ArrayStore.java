package unnamed;

/** A store that keeps up to its size of released arrays for reuse. */
public final class ArrayStore {
    public final Object[] pool;

    public ArrayStore(int maxPoolSize) {
        this.pool = new Object[maxPoolSize];
    }
}
