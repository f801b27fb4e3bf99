/*
 * Each callback names the window index and the period; all but notifyLoadCompleted also get the
 * load info, and notifyLoadError adds the exception and whether the load was canceled.
 */
package unnamed;

import java.io.IOException;

/** The load events of a media source, for a window and the period that they concern. */
public interface MediaSourceEventCallbacks {
    void notifyBufferingStart(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadInfo, LoadData mediaLoadData);

    void notifyLoadError(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadInfo, LoadData mediaLoadData,
            IOException error, boolean wasCanceled);

    void notifyLoadCompleted(int windowIndex, PeriodId mediaPeriodId, LoadData mediaLoadData);

    void notifyLoadStarted(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadInfo, LoadData mediaLoadData);

    void notifyLoadAborted(int windowIndex, PeriodId mediaPeriodId, LoadInfo loadInfo, LoadData mediaLoadData);
}
