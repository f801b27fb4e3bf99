/*
 * Sizes hash collections so that they never need to rehash.
 */
package unnamed;

/** The initial capacity of a hash set or map that holds the given number of entries unresized. */
public final class Capacity {
    private Capacity() {
    }

    /**
     * For 12 entries, (int)(12/0.75 + 1) = 17; for 2 entries, just 3.
     */
    public static int of(int expected) {
        // The default load factor is 0.75.
        return expected < 3 ? expected + 1 : (int) (expected / 0.75f + 1.0f);
    }
}
