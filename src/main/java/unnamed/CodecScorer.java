/*
 * Lets encoder selection compare MediaCodecInfo entries by one integer each.
 */
package unnamed;

import android.media.MediaCodecInfo;

/** Scores an encoder; the lowest score is preferred. */
public interface CodecScorer {
    int score(MediaCodecInfo info);
}
