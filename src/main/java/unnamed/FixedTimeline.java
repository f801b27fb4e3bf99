/*
 * Subclasses Timeline and adds only durationUs, fixed at construction.
 */
package unnamed;

/** A timeline of one fixed duration, in microseconds. */
public final class FixedTimeline extends Timeline {
    public final long durationUs;

    public FixedTimeline(long durationUs) {
        this.durationUs = durationUs;
    }
}
