/*
 * Wraps a camera's list of quirk objects, answering membership by type and building a readable
 * summary of the quirks it holds.
 */
package unnamed;

import java.util.List;

/** The quirks that a camera has. */
public final class QuirkSet {
    public final List<Object> quirks;

    public QuirkSet(List<Object> quirks) {
        this.quirks = quirks;
    }

    public final boolean contains(Class<?> type) {
        for (int i = 0; i < this.quirks.size(); i++) {
            // isInstance also matches subclasses and implementations, so asking about a supertype
            // is true when any quirk extends it.
            if (type.isInstance(this.quirks.get(i))) {
                return true;
            }
        }
        return false;
    }

    /** The quirks' class names, joined with " | ". */
    public static String describe(QuirkSet set) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < set.quirks.size(); i++) {
            // No separator goes before the first name, so an empty set gives an empty string.
            text.append(i == 0 ? "" : " | ").append(set.quirks.get(i).getClass().getSimpleName());
        }
        return text.toString();
    }
}
