// Stand-in for media3's edited media item: an item with the edits made to it on export.
package unnamed;

public final class EditedMediaItem {
    public final MediaItem mediaItem;

    public EditedMediaItem(MediaItem mediaItem, boolean removeAudio, boolean removeVideo, long durationUs,
            int frameRate, Effects effects) {
        // Only the item is kept; media3 also keeps the removal flags, duration, frame rate and
        // effects.
        this.mediaItem = mediaItem;
    }
}
