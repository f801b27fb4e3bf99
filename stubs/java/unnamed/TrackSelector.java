// Stand-in for the player's track selector, which keeps the audio attributes its choice depends on.
package unnamed;

public final class TrackSelector {
    public AudioAttrs audioAttributes;

    public void setAudioAttributes(AudioAttrs attributes) {
        this.audioAttributes = attributes;
    }
}
