/*
 * Checks how ConfigBundle.merge combines an override option set with a base set into one snapshot.
 * An override's value and strategy replace the base entry, and options found only in the base pass
 * through unchanged. The strategy-pair option is merged part by part, so a null part in the
 * override keeps the base part. A null on either side uses the other side alone, and two nulls
 * give the shared empty snapshot.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ConfigBundleTest {
    private static final ConfigOption SIZE = new ConfigOption("size");
    private static final ConfigOption NAME = new ConfigOption("name");
    /**
     * The pair option comes from ImageOutputOptions because the merge joins its two parts
     * separately instead of replacing the whole value.
     */
    private static final ConfigOption PAIR = ImageOutputOptions.STRATEGY_PAIR_OPTION;

    @Test
    public void overridesWinAndThePairMergesPartByPart() {
        PrimaryStrategy p = new PrimaryStrategy();
        PrimaryStrategy q = new PrimaryStrategy();
        SecondaryStrategy s = new SecondaryStrategy();
        MutableOptions base = MutableOptions.create();
        base.insert(SIZE, OptionStrategy.OPTIONAL, 1);
        base.insert(NAME, OptionStrategy.OPTIONAL, "base");
        base.insert(PAIR, OptionStrategy.OPTIONAL, new StrategyPair(q, s));
        MutableOptions overrides = MutableOptions.create();
        overrides.insert(SIZE, OptionStrategy.REQUIRED, 2);
        overrides.insert(PAIR, OptionStrategy.ALWAYS_OVERRIDE, new StrategyPair(p, null));

        OptionsSnapshot merged = ConfigBundle.merge(overrides, base);
        assertEquals(2, merged.getOptionValue(SIZE));
        assertEquals(OptionStrategy.REQUIRED, merged.getOptionStrategy(SIZE));
        assertEquals("base", merged.retrieveOption(NAME, null));
        StrategyPair pair = (StrategyPair) merged.getOptionValue(PAIR);
        assertSame(p, pair.primary);
        assertSame(s, pair.secondary);
        assertEquals(OptionStrategy.ALWAYS_OVERRIDE, merged.getOptionStrategy(PAIR));

        assertEquals(1, ConfigBundle.merge(null, base).getOptionValue(SIZE));
        assertSame(p, ((StrategyPair) ConfigBundle.merge(overrides, null).getOptionValue(PAIR)).primary);
        assertSame(OptionsSnapshot.EMPTY, ConfigBundle.merge(null, null));
    }
}
