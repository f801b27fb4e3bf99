/*
 * Stores the arrival as three final fields; kind lands in channel, at in since, and pairId in
 * callInfo.
 */
package unnamed;

/** Something waits: its kind (the channel, "call" rings), its time and, for a call, the pair id. */
public final class WaitingArrival extends WatchReply {
    public final String channel;
    public final long since;
    public final String callInfo;

    public WaitingArrival(String kind, long at, String pairId) {
        this.channel = kind;
        this.since = at;
        this.callInfo = pairId;
    }
}
