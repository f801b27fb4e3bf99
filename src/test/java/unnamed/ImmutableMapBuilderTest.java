/*
 * Checks that a builder with nothing put returns the shared ArrayBackedMap.EMPTY. It also checks
 * that put returns the same builder for chaining, and that entries from both put and
 * putStringInteger are answered by the built map, three of them on a builder made with 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ImmutableMapBuilderTest {
    @Test
    public void buildsTheSharedEmptyMapOrOneThatAnswersEachKey() {
        assertSame(ArrayBackedMap.EMPTY, new ImmutableMapBuilder(2).build());

        ImmutableMapBuilder builder = new ImmutableMapBuilder(1);
        assertSame(builder, builder.put("a", "x").put("b", "y"));
        builder.putStringInteger("c", 3);
        ArrayBackedMap map = builder.build();
        assertEquals(3, map.size());
        assertEquals("x", map.get("a"));
        assertEquals("y", map.get("b"));
        assertEquals(3, map.get("c"));
    }
}
