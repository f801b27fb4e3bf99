/*
 * Keeps one long nanosecond count; compare orders two raw counts as plain signed longs, so
 * negative counts sort first.
 */
package unnamed;

/** A length of time in nanoseconds, as the caller's retry cap. */
public final class Duration {
    public final long rawValue;

    public Duration(long rawValue) {
        this.rawValue = rawValue;
    }

    /** -1, 0 or 1 as the first is shorter than, as long as or longer than the second. */
    public static int compare(long first, long second) {
        return Long.compare(first, second);
    }
}
