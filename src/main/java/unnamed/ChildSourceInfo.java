/*
 * Tracks one child source inside a combined source.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A child of a combined source: its uid, where its windows start, and its active periods. */
public final class ChildSourceInfo {
    public final Object uid;
    /**
     * The index of the child's first window in the combined timeline: child window w is combined
     * window windowOffset + w.
     */
    public final int windowOffset;
    public final List<PeriodId> activePeriods = new ArrayList<>();

    public ChildSourceInfo(Object uid, int windowOffset) {
        this.uid = uid;
        this.windowOffset = windowOffset;
    }
}
