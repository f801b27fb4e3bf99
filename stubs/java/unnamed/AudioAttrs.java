// Stand-in for media3's AudioAttributes: the content type that a player's audio is played as.
package unnamed;

public final class AudioAttrs {
    /** Content type 0 is AUDIO_CONTENT_TYPE_UNKNOWN. */
    public static final AudioAttrs DEFAULT = new AudioAttrs(0);

    public final int contentType;

    public AudioAttrs(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public boolean equals(Object other) {
        // Only the content type is compared; media3's AudioAttributes also compares usage and
        // flags.
        return other instanceof AudioAttrs && ((AudioAttrs) other).contentType == this.contentType;
    }

    @Override
    public int hashCode() {
        return this.contentType;
    }
}
