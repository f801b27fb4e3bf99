/*
 * Carries a one-way immutable flag: ensureMutable throws UnsupportedOperationException once
 * makeImmutable has run, and nothing here resets the flag.
 */
package unnamed;

/** The map that owns sorted entries; once made immutable, its entries refuse changes. */
public class SortedEntryMap {
    public boolean immutable;

    public final void makeImmutable() {
        this.immutable = true;
    }

    public final void ensureMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }
}
