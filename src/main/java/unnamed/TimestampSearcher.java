/*
 * Declares a timestamp search over a DefaultInput that yields a SearchResult, plus an empty-packet
 * write.
 */
package unnamed;

/** Finds the position of a timestamp in a stream, reading ahead from the input's position. */
public interface TimestampSearcher {
    SearchResult searchForTimestamp(DefaultInput input, long targetTimestamp);

    void writeEmptyPacket();
}
