// Stand-in for media3's transformer and the phone's encoders: it writes the output file from the input and tells its listeners how the export ended.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public final class VideoTransformer {
    public final ListenerSet listeners;
    public final MuxerFactory muxerFactory;
    public final Looper looper;
    public final Handler handler;
    public final ComponentListener componentListener = new ComponentListener();
    public final ExportResult exportResult = new ExportResult();
    public final boolean muxerOption = false;
    public Composition composition;
    public String outputPath;
    /** 0 while no export runs (media3's PROGRESS_STATE_NOT_STARTED), 2 while one does (AVAILABLE). */
    public int progressState;
    public int progress;

    public VideoTransformer(Context context, TransformRequest request, ListenerSet listeners,
            AudioMixerFactory mixerFactory, FrameProcessorFactory frameProcessorFactory,
            EncoderFactory encoderFactory, MuxerFactory muxerFactory, Looper looper) {
        this.listeners = listeners;
        this.muxerFactory = muxerFactory;
        this.looper = looper;
        this.handler = new Handler(looper);
    }

    /** Starts the export of the composition's first item; it runs on the transformer's looper. */
    public final void begin(Composition composition, MuxerWrapper muxer, ComponentListener listener, long offsetUs) {
        // Nothing here checks for an export already running; media3's Transformer throws
        // IllegalStateException when one is.
        this.progressState = 2;
        // Progress stays 0 for the whole run, without the growing percentages media3 reports.
        this.progress = 0;
        // Only the first item of the first sequence is written; media3 exports every item of every
        // sequence.
        MediaSequence sequence = (MediaSequence) composition.sequences.get(0);
        File input = new File(sequence.items.get(0).mediaItem.uri.getPath());
        this.handler.post(() -> {
            try {
                listener.onEnded(muxer.writeFrom(input));
            } catch (Exception e) {
                listener.onError(e);
            }
        });
    }

    /** Writes the progress into the holder while an export runs; answers the progress state. */
    public final int getProgress(IntPair holder) {
        if (this.progressState == 2) {
            holder.first = this.progress;
        }
        return this.progressState;
    }

    /** Hears the export's parts and tells the transformer's listeners. */
    public final class ComponentListener {
        public final void onEnded(long fileSizeBytes) {
            progress = 100;
            progressState = 0;
            exportResult.fileSizeBytes = fileSizeBytes;
            listeners.queueEvent(-1, l -> ((ExportListener) l).onCompleted(composition, exportResult));
            listeners.flushEvents();
        }

        public final void onError(Exception error) {
            progressState = 0;
            listeners.queueEvent(-1, l -> ((ExportListener) l).onError(composition, exportResult, error));
            listeners.flushEvents();
        }
    }
}
