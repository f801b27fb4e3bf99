/*
 * Instances are made with a pool size limit and hold no fields.
 */
package unnamed;

/** The shared store of released arrays, by its size; nothing in the app releases one into it. */
public final class ArrayStore {
    public ArrayStore(int maxPoolSize) {
    }
}
