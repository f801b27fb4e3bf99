/*
 * Shared buffer and array pools, each constructed with 15.
 */
package unnamed;

public final class PoolDefaults {
    public static final BufferPool bufferPool = new BufferPool(15);
    public static final ArrayStore arrayPool = new ArrayStore(15);
}
