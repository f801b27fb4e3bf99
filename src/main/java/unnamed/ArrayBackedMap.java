/*
 * Shows a flat array as a read-only Map. Key i sits at index 2*i and its value at 2*i+1, and only
 * the first size pairs count; slots past them are ignored.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** An unchangeable map over an array of keys and values side by side, in put order. */
public final class ArrayBackedMap extends AbstractMap {
    public static final ArrayBackedMap EMPTY = new ArrayBackedMap(new Object[0], 0);

    public final Object[] entries;
    public final int size;

    public ArrayBackedMap(Object[] entries, int size) {
        this.entries = entries;
        this.size = size;
    }

    @Override
    public final Object get(Object key) {
        // A linear scan of the first size pairs. With duplicate keys the earliest pair wins, and a
        // missing key gives null.
        for (int i = 0; i < this.size; i++) {
            if (this.entries[2 * i].equals(key)) {
                return this.entries[2 * i + 1];
            }
        }
        return null;
    }

    @Override
    public final Set<Map.Entry> entrySet() {
        // A new LinkedHashSet is built on every call, in array order, so changes to it never reach
        // the array.
        LinkedHashSet<Map.Entry> set = new LinkedHashSet<>();
        for (int i = 0; i < this.size; i++) {
            set.add(new SimpleImmutableEntry(this.entries[2 * i], this.entries[2 * i + 1]));
        }
        return set;
    }
}
