/*
 * Read and write access to options that each carry a value and an OptionStrategy, plus merge,
 * which layers one bundle over another into an OptionsSnapshot. merge copies the base, or starts
 * empty, then inserts every option of the overrides through mergeOption, so an override replaces
 * the base's value and strategy for that option.
 */
package unnamed;

import java.util.Objects;
import java.util.Set;

public interface ConfigBundle {
    Object setOption(ConfigOption option, OptionStrategy strategy);

    boolean containsOption(ConfigOption option);

    OptionStrategy getOptionStrategy(ConfigOption option);

    Object retrieveOption(ConfigOption option, Object defaultValue);

    Set listOptions();

    Object getOptionValue(ConfigOption option);

    Set getOptionValues(ConfigOption option);

    void forEachOption(OptionVisitor visitor);

    static OptionsSnapshot merge(ConfigBundle overrides, ConfigBundle base) {
        // Two null bundles give the shared EMPTY snapshot instead of building one.
        if (overrides == null && base == null) {
            return OptionsSnapshot.EMPTY;
        }

        MutableOptions builder;
        if (base != null) {
            builder = MutableOptions.from(base);
        } else {
            builder = MutableOptions.create();
        }
        if (overrides != null) {
            for (ConfigOption option : (Set<ConfigOption>) overrides.listOptions()) {
                mergeOption(builder, base, overrides, option);
            }
        }

        return OptionsSnapshot.from(builder);
    }

    // Values of the strategy pair option are merged part by part, the target's parts winning.
    static void mergeOption(MutableOptions builder, ConfigBundle source, ConfigBundle target, ConfigOption option) {
        if (Objects.equals(option, ImageOutputOptions.STRATEGY_PAIR_OPTION)) {
            StrategyPair targetValue = (StrategyPair) target.retrieveOption(option, null);
            // A null source (no base) holds no value.
            StrategyPair sourceValue = source == null ? null : (StrategyPair) source.retrieveOption(option, null);
            // The strategy always comes from the target, even when the value itself came from the
            // source.
            OptionStrategy optionStrategy = target.getOptionStrategy(option);

            StrategyPair merged;
            // With no target value the source's pair is kept as is, which may be null.
            if (targetValue == null) {
                merged = sourceValue;

            } else {
                merged = targetValue;

                if (sourceValue != null) {
                    PrimaryStrategy primary;
                    if (merged.primary == null) {
                        primary = sourceValue.primary;
                    } else {
                        primary = merged.primary;
                    }
                    SecondaryStrategy secondary;
                    if (merged.secondary == null) {
                        secondary = sourceValue.secondary;
                    } else {
                        secondary = merged.secondary;
                    }

                    // Example: a target of (p1, null) over a source of (p2, s2) gives (p1, s2); a
                    // part stays null only when both sides lack it.
                    merged = new StrategyPair(primary, secondary);
                }
            }

            builder.insert(option, optionStrategy, merged);
        } else {
            // Every other option takes the target's value and strategy whole.
            builder.insert(option, target.getOptionStrategy(option), target.getOptionValue(option));
        }

    }
}
