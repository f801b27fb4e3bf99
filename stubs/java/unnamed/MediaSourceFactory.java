// Stand-in for media3's ProgressiveMediaSource.Factory: sources read through one data source with the given extractors.
package unnamed;

public final class MediaSourceFactory {
    public final ByteArraySource dataSource;
    public final DefaultExtractors extractors;

    public MediaSourceFactory(ByteArraySource dataSource, DefaultExtractors extractors) {
        this.dataSource = dataSource;
        this.extractors = extractors;
    }

    public MediaSourceRef createMediaSource(MediaItem mediaItem) {
        return new MediaSourceRef(mediaItem, this.dataSource, this.extractors);
    }
}
