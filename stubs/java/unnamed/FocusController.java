// Stand-in for the player's audio focus manager; the stand-in device always grants focus.
package unnamed;

public final class FocusController {
    public AudioAttrs audioAttributes;

    public void setAudioAttributes(AudioAttrs attributes) {
        this.audioAttributes = attributes;
    }

    /** The player command: 1 is PLAYER_COMMAND_PLAY_WHEN_READY, given whenever focus is granted. */
    public int updateAudioFocus(int playbackState, boolean playWhenReady) {
        // Both arguments are ignored; ExoPlayer's manager answers -1 when playWhenReady is false.
        return 1;
    }
}
