/*
 * Runs small helper checks under Robolectric, each test standing alone: the from/to range check
 * against a size, key-only equality of TagHolder, the two CollectionSupplier constants, and the
 * message of UnpairedSurrogateException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmallFilesTest {
    @Test
    public void rangeCheckPassesGoodRangesAndNamesTheBadOnes() {
        // The range is half-open, so toIndex may equal the size, and an empty range such as 2 to 2
        // passes as well.
        RangeUtils.checkFromToIndex(0, 3, 3);
        RangeUtils.checkFromToIndex(2, 2, 3);
        assertEquals("fromIndex: -1, toIndex: 2, size: 3", assertThrows(IndexOutOfBoundsException.class,
                () -> RangeUtils.checkFromToIndex(-1, 2, 3)).getMessage());
        assertEquals("fromIndex: 0, toIndex: 4, size: 3", assertThrows(IndexOutOfBoundsException.class,
                () -> RangeUtils.checkFromToIndex(0, 4, 3)).getMessage());
        // Bounds that each lie within the size but are reversed give IllegalArgumentException, not
        // an index error.
        assertEquals("fromIndex: 2 > toIndex: 1", assertThrows(IllegalArgumentException.class,
                () -> RangeUtils.checkFromToIndex(2, 1, 3)).getMessage());
    }

    @Test
    public void tagHoldersMatchByKeyAlone() {
        TagHolder first = new TagHolder("k");
        TagHolder second = new TagHolder("k");
        // Changing completed and listeners, even to null, must leave equals and hashCode
        // unchanged.
        second.completed = true;
        second.listeners = null;
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        assertNotEquals(first, new TagHolder("other"));
    }

    @Test
    public void collectionSupplierKinds() {
        assertSame(Collections.EMPTY_SET, CollectionSupplier.EMPTY_SET.get());
        assertNull(CollectionSupplier.NULL.get());
    }

    @Test
    public void unpairedSurrogateMessage() {
        assertEquals("Unpaired surrogate at index 4 of 9", new UnpairedSurrogateException(4, 9).getMessage());
    }
}
