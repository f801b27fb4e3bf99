/*
 * Bridges MediaPlayer's error callback to AudioPlayerState.onError, passing the two error codes
 * through.
 */
package unnamed;

import android.media.MediaPlayer;

/** Reports the platform player's errors to the audio player's state, which handles them. */
public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final AudioPlayerState state;

    public PlayerErrorListener(AudioPlayerState state) {
        this.state = state;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The return value is the state's. MediaPlayer treats true as handled and false as a
        // reason to also call its completion listener.
        return this.state.onError(what, extra);
    }
}
