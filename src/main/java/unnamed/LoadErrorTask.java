/*
 * Captures everything that a load error report needs so it can be posted and run later; run passes
 * all of it unchanged to the listener.
 */
package unnamed;

import android.util.Pair;
import java.io.IOException;

/** Delivers a load error to the combined source's listener, for the mapped window and period. */
public final class LoadErrorTask implements Runnable {
    public final MediaPlayerController source;
    public final Pair<Integer, PeriodId> target;
    public final LoadInfo loadInfo;
    public final LoadData loadData;
    public final IOException error;
    public final boolean wasCanceled;

    public LoadErrorTask(MediaPlayerController source, Pair<Integer, PeriodId> target, LoadInfo loadInfo,
            LoadData loadData, IOException error, boolean wasCanceled, int kind) {
        this.source = source;
        this.target = target;
        this.loadInfo = loadInfo;
        this.loadData = loadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    /**
     * The source's media must hold a MediaSourceHost when this runs, and target.first is unboxed
     * into the window index, so a null first fails.
     */
    @Override
    public void run() {
        ((MediaSourceHost) this.source.media).listener.notifyLoadError(this.target.first, this.target.second,
                this.loadInfo, this.loadData, this.error, this.wasCanceled);
    }
}
