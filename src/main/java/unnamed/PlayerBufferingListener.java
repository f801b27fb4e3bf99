/*
 * A MediaPlayer buffering listener that ignores every update, leaving the state untouched.
 */
package unnamed;

import android.media.MediaPlayer;

/** Buffering progress is not reported: the audio player's state keeps no buffer level. */
public final class PlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }
}
