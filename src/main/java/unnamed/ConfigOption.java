/*
 * No equals override, so options compare by identity: two options with the same id still differ.
 */
package unnamed;

/** One option of a configuration, known by its id. Each option is a single shared constant. */
public final class ConfigOption {
    public final String id;

    public ConfigOption(String id) {
        this.id = id;
    }

    @Override
    public final String toString() {
        return this.id;
    }
}
