/*
 * Mutable int fields that start at zero, so a result that was never set reads as no choice.
 */
package unnamed;

/** The versions found and the one chosen: 1 the preferred, -1 the fallback, 0 neither. */
public final class LookupResult {
    public int preferredValue;
    public int fallbackValue;
    public int choice;
}
