// Stand-in for the media library's track output: takes a track's format, data and sample times.
package unnamed;

public interface SampleSink {
    void format(SampleBuffer format);

    /** Reads up to length bytes from input into the track; -1 at the end of input. */
    int sampleData(DefaultInput input, int length, boolean allowEndOfInput);

    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
