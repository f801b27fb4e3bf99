// Stand-in for the media library's extractor output: where an extractor declares its tracks.
package unnamed;

public interface ExtractorSink {
    SampleSink track(int id, int type);

    void endTracks();

    void seekMap(UnseekableMap seekMap);
}
