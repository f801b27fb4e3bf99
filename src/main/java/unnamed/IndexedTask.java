/*
 * Holds the source, target pair and load data until run; at run time the source's media must be a
 * MediaSourceHost, since it is cast there.
 */
package unnamed;

import android.util.Pair;

/** Delivers a completed load (kind 16) to the combined source's listener, for the mapped window and period. */
public final class IndexedTask implements Runnable {
    public final MediaPlayerController source;
    public final Pair<Integer, PeriodId> target;
    public final LoadData loadData;

    public IndexedTask(MediaPlayerController source, Pair<Integer, PeriodId> target, LoadData loadData, int kind) {
        this.source = source;
        this.target = target;
        this.loadData = loadData;
    }

    /**
     * target.first is unboxed into the window index, and target.second is the period id.
     */
    @Override
    public void run() {
        ((MediaSourceHost) this.source.media).listener.notifyLoadCompleted(this.target.first, this.target.second, this.loadData);
    }
}
