/*
 * Bridges MediaPlayer's completion callback to AudioPlayerState.onCompletion. The MediaPlayer
 * argument is dropped, and only the state is told.
 */
package unnamed;

import android.media.MediaPlayer;

/** Reports the platform player's onCompletion to the audio player's state. */
public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayerState state;

    public PlayerCompletionListener(AudioPlayerState state) {
        this.state = state;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.state.onCompletion();
    }
}
