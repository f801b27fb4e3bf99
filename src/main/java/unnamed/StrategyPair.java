/*
 * Immutable holder of a primary and a secondary strategy treated as one option value; neither
 * field is checked for null.
 */
package unnamed;

/** Two strategies held as one option value; either part may be null. */
public final class StrategyPair {
    public final PrimaryStrategy primary;
    public final SecondaryStrategy secondary;

    public StrategyPair(PrimaryStrategy primary, SecondaryStrategy secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
