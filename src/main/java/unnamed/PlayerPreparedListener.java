/*
 * Bridges MediaPlayer's prepared callback to AudioPlayerState.onPrepared, dropping the MediaPlayer
 * argument.
 */
package unnamed;

import android.media.MediaPlayer;

/** Reports the platform player's onPrepared to the audio player's state. */
public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioPlayerState state;

    public PlayerPreparedListener(AudioPlayerState state) {
        this.state = state;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        this.state.onPrepared();
    }
}
