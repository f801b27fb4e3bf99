/*
 * One Runnable type serves three load callbacks, chosen by kind at run time, so the same captured
 * window, period, load info and load data reach whichever callback applies.
 */
package unnamed;

import android.util.Pair;

/**
 * Delivers one load event to the combined source's listener, for the mapped window and period.
 * Kind 0 is a start, 1 the event of notifyBufferingStart, 2 an abort.
 */
public final class LoadEventTask implements Runnable {
    public final MediaPlayerController source;
    public final Pair<Integer, PeriodId> target;
    public final LoadInfo loadInfo;
    public final LoadData loadData;
    public final int kind;

    public LoadEventTask(MediaPlayerController source, Pair<Integer, PeriodId> target, LoadInfo loadInfo,
            LoadData loadData, int kind) {
        this.source = source;
        this.target = target;
        this.loadInfo = loadInfo;
        this.loadData = loadData;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The listener is read from the source's media when the task runs, not when it is built,
        // so the media must be a MediaSourceHost by then.
        MediaSourceEventCallbacks listener = ((MediaSourceHost) this.source.media).listener;
        if (this.kind == 0) {
            listener.notifyLoadStarted(this.target.first, this.target.second, this.loadInfo, this.loadData);
        } else if (this.kind == 1) {
            listener.notifyBufferingStart(this.target.first, this.target.second, this.loadInfo, this.loadData);
        } else {
            // Every kind other than 0 or 1 lands here, so kind 2 and also kind 5 report an abort.
            listener.notifyLoadAborted(this.target.first, this.target.second, this.loadInfo, this.loadData);
        }
    }
}
