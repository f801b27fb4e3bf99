package unnamed;

import android.os.Handler;

/**
 * Polls the transformer's progress on the handler while its export runs. The export's listener
 * stops it by taking it off the handler.
 */
public final class ProgressPoller implements Runnable {
    /**
     * The transformer whose export is polled; ShrinkListener removes this Runnable from the
     * handler once that export ends.
     */
    public final VideoTransformer transformer;
    public final IntPair progress;
    public final Handler handler;

    public ProgressPoller(VideoTransformer transformer, IntPair progress, Handler handler, int kind) {
        this.transformer = transformer;
        this.progress = progress;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // 0 is media3's PROGRESS_STATE_NOT_STARTED: no export runs any more, so polling ends.
        if (this.transformer.getProgress(this.progress) != 0) {
            // The same Runnable is posted again, so a single removeCallbacks call on the handler
            // stops the whole chain of 500 ms ticks.
            this.handler.postDelayed(this, 500L);
        }
    }
}
