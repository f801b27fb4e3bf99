/*
 * Checks that SortedMapEntry equals and hashes like any Map.Entry (key hash XOR value hash, where
 * Integer 1 hashes to 1), prints as key=value and orders by key, and that setValue returns the old
 * value until its owner map is made immutable.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap;
import org.junit.Test;

public class SortedMapEntryTest {
    @Test
    public void entryFollowsTheMapEntryContractAndItsOwner() {
        SortedEntryMap owner = new SortedEntryMap();
        SortedMapEntry entry = new SortedMapEntry(owner, "a", 1);
        assertEquals(new AbstractMap.SimpleEntry<>("a", 1), entry);
        assertNotEquals(new AbstractMap.SimpleEntry<>("a", 2), entry);
        assertEquals("a".hashCode() ^ 1, entry.hashCode());
        assertEquals("a=1", entry.toString());
        assertTrue(entry.compareTo(new SortedMapEntry(owner, "b", 0)) < 0);

        assertEquals(1, entry.setValue(2));
        owner.makeImmutable();
        assertThrows(UnsupportedOperationException.class, () -> entry.setValue(3));
        // The refused set leaves the value from the earlier set, 2.
        assertEquals(2, entry.getValue());
    }
}
