// Stand-in for the counts of one playback report (such as dropped and rendered frames).
package unnamed;

public final class Counters {
    public final int primaryCount;
    public final int secondaryCount;

    public Counters(int primaryCount, int secondaryCount) {
        this.primaryCount = primaryCount;
        this.secondaryCount = secondaryCount;
    }
}
