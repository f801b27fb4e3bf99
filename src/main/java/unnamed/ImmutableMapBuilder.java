/*
 * Builds an ArrayBackedMap from the entries gathered by EntryListBuilder.
 */
package unnamed;

public final class ImmutableMapBuilder extends EntryListBuilder {
    public ImmutableMapBuilder(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final ArrayBackedMap build() {
        // No entries returns the shared EMPTY map instead of a new one.
        if (size == 0) {
            return ArrayBackedMap.EMPTY;
        }
        return new ArrayBackedMap(entries, size);
    }

    @Override
    public final EntryListBuilder put(Object key, Object value) {
        super.put(key, value);
        return this;
    }

    public final void putStringInteger(String key, Integer value) {
        super.put(key, value);
    }
}
