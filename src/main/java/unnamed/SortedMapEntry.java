/*
 * Mutable map entry that orders by key and keeps a reference to its owning SortedEntryMap. equals
 * and hashCode follow the Map.Entry contract on key and value, while compareTo uses the key alone.
 * Two entries with equal keys but different values therefore compare as 0 yet are not equal.
 */
package unnamed;

import java.util.Map;

public final class SortedMapEntry implements Map.Entry, Comparable {
    public final SortedEntryMap owner;
    public final Comparable key;
    public Object value;

    public SortedMapEntry(SortedEntryMap owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final int compareTo(Object object) {
        SortedMapEntry other = (SortedMapEntry) object;
        // Keys must be non-null and comparable with each other; a null key throws here.
        return this.key.compareTo(other.key);
    }

    @Override
    public final boolean equals(Object entry) {
        if (entry == this) {
            return true;
        }

        if (entry instanceof Map.Entry) {
            Map.Entry other = (Map.Entry) entry;
            Object otherKey = other.getKey();
            Object thisKey = this.key;
            if (thisKey == null) {
                if (otherKey != null) {
                    return false;
                }
            } else if (!thisKey.equals(otherKey)) {
                return false;
            }

            Object thisValue = this.value;
            Object otherValue = other.getValue();
            if (thisValue == null) {
                return otherValue == null;
            } else {
                // Key and value are both compared with equals, and null matches only null.
                return thisValue.equals(otherValue);
            }
        }

        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Object key = this.key;
        int keyHash = 0;
        if (key != null) {
            keyHash = key.hashCode();
        }

        Object value = this.value;
        int valueHash = 0;
        if (value != null) {
            valueHash = value.hashCode();
        }

        // XOR of the two hashes, with 0 for a null part, as Map.Entry requires; for example, a key
        // hash of 5 and a value hash of 3 give 6.
        return keyHash ^ valueHash;
    }

    @Override
    public final Object setValue(Object newValue) {
        // The owner is checked before the value changes, so a rejected call leaves the entry
        // untouched.
        this.owner.ensureMutable();
        Object oldValue = this.value;
        this.value = newValue;
        return oldValue;
    }

    @Override
    public final String toString() {
        Comparable key = this.key;
        Object value = this.value;
        String keyString = String.valueOf(key);
        String valueString = String.valueOf(value);

        // Formatted as key=value, for example a=1.
        return Texts.concat(keyString, "=", valueString);
    }
}
