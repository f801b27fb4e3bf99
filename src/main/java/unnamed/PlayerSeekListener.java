/*
 * Bridges MediaPlayer's seek-complete callback to AudioPlayerState.onSeekComplete, dropping the
 * MediaPlayer argument.
 */
package unnamed;

import android.media.MediaPlayer;

/** Reports the platform player's onSeekComplete to the audio player's state. */
public final class PlayerSeekListener implements MediaPlayer.OnSeekCompleteListener {
    public final AudioPlayerState state;

    public PlayerSeekListener(AudioPlayerState state) {
        this.state = state;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        this.state.onSeekComplete();
    }
}
