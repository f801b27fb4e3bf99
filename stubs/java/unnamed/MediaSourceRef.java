// Stand-in for a progressive media source: one media item read from its data source.
package unnamed;

import java.io.IOException;

public final class MediaSourceRef {
    public final MediaItem mediaItem;
    public final ByteArraySource dataSource;
    public final DefaultExtractors extractors;

    public MediaSourceRef(MediaItem mediaItem, ByteArraySource dataSource, DefaultExtractors extractors) {
        this.mediaItem = mediaItem;
        this.dataSource = dataSource;
        this.extractors = extractors;
    }

    /** Reads the source's header: its duration in ms, or TIME_UNSET when the container does not say. */
    public long prepareSource() throws IOException {
        return this.extractors.readDuration(this.dataSource.data);
    }
}
