/*
 * Export listener for one shrink call. On completion it replies with the output file's absolute
 * path. On error it deletes the partial file and replies with an error. In both cases it first
 * takes the ProgressPoller off the handler.
 */
package unnamed;

import android.os.Handler;

import java.io.File;

import kotlin.jvm.internal.Ref;

/**
 * Answers a shrink call when its export ends: with the smaller file's path when it completes,
 * refused on an error. Either way the progress poller stops.
 */
public final class ShrinkListener implements ExportListener {
    /**
     * An ObjectRef lets the poller be stored after this listener is built; its element may still
     * be null when a callback arrives.
     */
    public final Ref.ObjectRef pollerRef;
    public final File target;
    public final ShrinkReply reply;
    public final Handler handler;

    public ShrinkListener(Ref.ObjectRef pollerRef, File target, ShrinkReply reply, Handler handler) {
        this.pollerRef = pollerRef;
        this.target = target;
        this.reply = reply;
        this.handler = handler;
    }

    @Override
    public final void onCompleted(Composition composition, ExportResult result) {
        // Stopping the poller before replying means no more progress ticks are posted once the
        // call has been answered.
        stopPoller();
        this.reply.result.success(this.target.getAbsolutePath());
    }

    @Override
    public final void onError(Composition composition, ExportResult result, Exception error) {
        stopPoller();
        // A half-written file is of no use to anyone.
        this.target.delete();
        String message = error.getMessage();
        // Falls back to a fixed message when the exception has none, so the error reply always
        // carries text.
        this.reply.result.error("refused", message != null ? message : "That video could not be made smaller.", null);
    }

    private void stopPoller() {
        ProgressPoller poller = (ProgressPoller) this.pollerRef.element;
        // The element is null when no poller was ever stored; the removeCallbacks call is then
        // skipped.
        if (poller != null) {
            this.handler.removeCallbacks(poller);
        }
    }
}
