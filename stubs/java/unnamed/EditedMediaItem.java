// Stand-in for media3's edited media item: an item with the edits made to it on export.
package unnamed;

public final class EditedMediaItem {
    public final MediaItem mediaItem;
    public final boolean removeAudio;
    public final boolean removeVideo;
    public final long durationUs;
    public final int frameRate;
    public final Effects effects;

    public EditedMediaItem(MediaItem mediaItem, boolean removeAudio, boolean removeVideo, long durationUs,
            int frameRate, Effects effects) {
        this.mediaItem = mediaItem;
        this.removeAudio = removeAudio;
        this.removeVideo = removeVideo;
        this.durationUs = durationUs;
        this.frameRate = frameRate;
        this.effects = effects;
    }
}
