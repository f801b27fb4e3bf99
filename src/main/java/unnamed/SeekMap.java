/*
 * Abstraction over a seekable stream: seek by time, query the read position and build a timeline.
 */
package unnamed;

/** Where a stream can be sought to, and the timeline that it makes. */
public interface SeekMap {
    void seek(long timeUs);

    long getPosition(SampleSource source);

    Timeline createTimeline();
}
