// Stand-in for the media library's extractor interface.
package unnamed;

public interface ContainerExtractor {
    boolean sniff(DefaultInput input);

    int read(DefaultInput input, SeekPosition seekPosition);

    void seek(long position, long timeUs);

    void init(ExtractorSink output);

    void release();
}
