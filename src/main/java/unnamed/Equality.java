/*
 * areEqual calls equals only on a non-null first, so a null first never throws.
 */
package unnamed;

/** Equality where null equals only null. */
public final class Equality {
    private Equality() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
