/*
 * Subclasses build the map from entries, where key i sits at 2*i and its value at 2*i+1; size
 * counts pairs.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

/** Collects keys and values in put order, side by side in one array, for a map to be built. */
public abstract class EntryListBuilder {
    public Object[] entries;
    public int size;

    public EntryListBuilder(int initialCapacity) {
        this.entries = new Object[2 * initialCapacity];
    }

    public EntryListBuilder put(Object key, Object value) {
        // Doubles when a pair won't fit, to at least 4 slots: capacity 2 gives 4 slots, so the
        // third put needs 6 and grows the array to 8.
        if (2 * this.size + 2 > this.entries.length) {
            this.entries = Arrays.copyOf(this.entries, Math.max(4, 2 * this.entries.length));
        }
        this.entries[2 * this.size] = key;
        this.entries[2 * this.size + 1] = value;
        this.size++;
        return this;
    }

    public abstract Map build();
}
