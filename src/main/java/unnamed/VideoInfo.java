/*
 * Reads a video's duration through MediaMetadataRetriever and answers it as a one-entry map under
 * "ms"; the finally block releases the retriever in every case, even when reading throws.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;
import java.util.Map;

/** The facts of a video file that its callers read. */
public final class VideoInfo {
    private VideoInfo() {
    }

    /**
     * Answers "ms", the video's length in ms. A file whose length the retriever cannot tell is not
     * readable, and throws.
     */
    public static Map read(Context context, String path) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // 9 is MediaMetadataRetriever.METADATA_KEY_DURATION.
            String duration = retriever.extractMetadata(9);
            if (duration == null) {
                throw new IllegalArgumentException("no length");
            }
            HashMap<String, Object> info = new HashMap<>();
            // The duration text is parsed as a long, so the map holds a Long: "4000" becomes
            // 4000L, and non-numeric text throws NumberFormatException.
            info.put("ms", Long.parseLong(duration));
            return info;
        } finally {
            retriever.release();
        }
    }
}
