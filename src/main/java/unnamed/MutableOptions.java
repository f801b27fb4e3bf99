/*
 * Builds a configuration one option at a time on top of OptionsSnapshot's two ordered maps. It
 * starts empty or as a copy of another bundle.
 */
package unnamed;

/** A configuration that is still being filled; insert replaces an option's strategy and value. */
public final class MutableOptions extends OptionsSnapshot {
    public static MutableOptions create() {
        return new MutableOptions();
    }

    public static MutableOptions from(ConfigBundle bundle) {
        MutableOptions options = new MutableOptions();
        copy(bundle, options);
        return options;
    }

    /**
     * Inserting an option that is already present overwrites its strategy and its value. The
     * option keeps its first position in both maps' order.
     */
    public final void insert(ConfigOption option, OptionStrategy strategy, Object value) {
        this.strategies.put(option, strategy);
        this.values.put(option, value);
    }
}
