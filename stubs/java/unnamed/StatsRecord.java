// Stand-in for a playback stats record: the current event and the running totals of two counters.
package unnamed;

public final class StatsRecord {
    public EventData current;
    public long primaryTotal;
    public long secondaryTotal;
}
