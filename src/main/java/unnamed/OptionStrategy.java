/*
 * The three strength levels that a configuration attaches to each option.
 */
package unnamed;

/** How strongly a configuration holds an option's value when bundles are combined. */
public enum OptionStrategy {
    ALWAYS_OVERRIDE,
    REQUIRED,
    OPTIONAL
}
