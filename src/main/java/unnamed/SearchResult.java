/*
 * Immutable outcome of one step of a timestamp search, pairing a result type with the timestamp
 * and byte position it refers to.
 */
package unnamed;

/**
 * Where a timestamp search lands. Type 0 gives the position to read from; -1 says the target is
 * before the timestamp found, -2 that it is after, each with the timestamp and position to narrow
 * the search with; -3 is NOT_FOUND.
 */
public final class SearchResult {
    /**
     * NOT_FOUND has no timestamp and position -1, so callers must check type before using either.
     */
    public static final SearchResult NOT_FOUND = new SearchResult(PsTimestamps.TIME_UNSET, -3, -1);

    public final long timestamp;
    public final int type;
    public final long position;

    public SearchResult(long timestamp, int type, long position) {
        this.timestamp = timestamp;
        this.type = type;
        this.position = position;
    }
}
