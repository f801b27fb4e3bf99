/*
 * INITIAL is a unique Object, matched by identity, so no value that has been made can be mistaken
 * for it.
 */
package unnamed;

/** Marks a lazily made value that is not made yet. */
public final class Markers {
    public static final Object INITIAL = new Object();

    private Markers() {
    }
}
