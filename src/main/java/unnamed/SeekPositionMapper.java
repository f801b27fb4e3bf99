/*
 * Single-method converter from microseconds to a position counted in samples.
 */
package unnamed;

/** Maps a time in microseconds to a sample position. */
public interface SeekPositionMapper {
    long toSamplePosition(long timeUs);
}
