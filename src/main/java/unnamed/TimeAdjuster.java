/*
 * Holds a fixed start offset and shifts every converted stream timestamp by it.
 */
package unnamed;

/** Turns 90 kHz stream timestamps into microseconds from the stream's start offset. */
public final class TimeAdjuster {
    public final long offsetUs;

    public TimeAdjuster(long offsetUs) {
        this.offsetUs = offsetUs;
    }

    public final long adjustTimestamp(long pts90kHz) {
        // The multiplication comes before the division and the result is then truncated: 90000
        // ticks give 1000000, and one tick gives 11, before the offset is added.
        return pts90kHz * 1000000L / 90000L + this.offsetUs;
    }
}
