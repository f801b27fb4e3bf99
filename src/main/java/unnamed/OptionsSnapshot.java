/*
 * Holds a configuration as two insertion-ordered maps keyed by option: one for strategies and one
 * for values. Both are always written together, so their keys stay the same set. Presence is
 * judged by the strategies map. Lookups that require presence check it through Failures.argument,
 * while retrieveOption falls back to a default instead.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

/** A configuration whose options, each with one strategy and one value, no longer change. */
public class OptionsSnapshot implements ConfigBundle {
    /**
     * A shared snapshot with no options.
     */
    public static final OptionsSnapshot EMPTY = new OptionsSnapshot();

    public final LinkedHashMap<ConfigOption, OptionStrategy> strategies = new LinkedHashMap<>();
    public final LinkedHashMap<ConfigOption, Object> values = new LinkedHashMap<>();

    public static OptionsSnapshot from(ConfigBundle bundle) {
        OptionsSnapshot snapshot = new OptionsSnapshot();
        copy(bundle, snapshot);
        return snapshot;
    }

    /**
     * Copies options in the source's listOptions order, asking the source for each option's
     * strategy and value.
     */
    static void copy(ConfigBundle from, OptionsSnapshot to) {
        for (Object option : from.listOptions()) {
            ConfigOption key = (ConfigOption) option;
            to.strategies.put(key, from.getOptionStrategy(key));
            to.values.put(key, from.getOptionValue(key));
        }
    }

    /** The option's value when it is held with this strategy. */
    @Override
    public final Object setOption(ConfigOption option, OptionStrategy strategy) {
        // Strategies are enum constants, so == compares them exactly. Example: an option held
        // REQUIRED and asked for with OPTIONAL fails the check.
        Failures.argument("Option does not exist with this strategy: " + option, strategy == this.strategies.get(option));
        return this.values.get(option);
    }

    @Override
    public final boolean containsOption(ConfigOption option) {
        return this.strategies.containsKey(option);
    }

    @Override
    public final OptionStrategy getOptionStrategy(ConfigOption option) {
        Failures.argument("Option does not exist: " + option, containsOption(option));
        return this.strategies.get(option);
    }

    @Override
    public final Object retrieveOption(ConfigOption option, Object defaultValue) {
        // Presence, not the value, decides the outcome. An option stored with a null value returns
        // null, not defaultValue.
        return containsOption(option) ? this.values.get(option) : defaultValue;
    }

    @Override
    public final Set listOptions() {
        // A read-only view of the strategies' keys, in insertion order.
        return Collections.unmodifiableSet(this.strategies.keySet());
    }

    @Override
    public final Object getOptionValue(ConfigOption option) {
        Failures.argument("Option does not exist: " + option, containsOption(option));
        return this.values.get(option);
    }

    /** The strategies that the option is held with: none, or its one strategy. */
    @Override
    public final Set getOptionValues(ConfigOption option) {
        // Returns a set with at most one element, because each option has exactly one strategy
        // here.
        return containsOption(option) ? Collections.singleton(this.strategies.get(option)) : Collections.emptySet();
    }

    @Override
    public final void forEachOption(OptionVisitor visitor) {
        // Visits options in insertion order. The visitor must not insert into this snapshot while
        // the loop runs, as the key set is iterated live.
        for (ConfigOption option : this.strategies.keySet()) {
            visitor.visit(option);
        }
    }
}
