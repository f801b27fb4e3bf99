// Stand-in for the playback event that a stats record holds: when it happened.
package unnamed;

public final class EventData {
    public final long realtimeMs;

    public EventData(long realtimeMs) {
        this.realtimeMs = realtimeMs;
    }
}
