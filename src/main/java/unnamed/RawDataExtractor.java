/*
 * Extractor that exposes a whole stream as one sample of a single track with the given MIME type.
 * init creates the track and sets state 1. read then copies input into the sample in 1024-byte
 * steps until end of input, commits it and sets state 2.
 */
package unnamed;

public final class RawDataExtractor implements ContainerExtractor {
    public final int headerSize;
    public final String mimeType;
    public final int magic;
    public int bytesWritten;
    public SampleSink trackOutput;
    public ExtractorSink extractorOutput;
    /**
     * 0 before init, 1 while copying, 2 once the sample is committed.
     */
    public int state;

    public RawDataExtractor(int headerSize, int magic, String mimeType) {
        this.headerSize = headerSize;
        this.magic = magic;
        this.mimeType = mimeType;
    }

    @Override
    public final boolean sniff(DefaultInput input) {
        int magic = this.magic;
        int headerSize = this.headerSize;

        // Sniffing requires both magic and headerSize to differ from -1.
        Failures.checkState(magic != -1 && headerSize != -1);

        ByteReader buffer = new ByteReader(headerSize);
        input.peekFully(buffer.data, 0, headerSize, false);

        // Only the int read from the start of the peeked header is compared with magic.
        return buffer.readInt() == magic;
    }

    @Override
    public final int read(DefaultInput input, SeekPosition seekPosition) {
        int state = this.state;
        if (state == 1) {
            SampleSink output = this.trackOutput;
            output.getClass();

            int read = output.sampleData(input, 1024, true);
            if (read == -1) {
                this.state = 2;
                // At end of input the whole stream becomes one sample at time 0 with flags 1,
                // sized to every byte copied; for example, 2500 bytes arrive as 1024 + 1024 + 452.
                this.trackOutput.sampleMetadata(0L, 1, this.bytesWritten, 0, null);
                this.bytesWritten = 0;
                return 0;
            }

            this.bytesWritten += read;
            return 0;
        }

        if (state == 2) {
            return -1;
        }

        Failures.unexpectedState();
        return 0;
    }

    @Override
    public final void seek(long position, long timeUs) {
        // A seek to 0 always restarts copying, while a seek elsewhere resets the count only while
        // still copying, so a finished extractor stays finished.
        if (position != 0L) {
            if (this.state != 1) {
                return;
            }
        }

        this.state = 1;
        this.bytesWritten = 0;
    }

    @Override
    public final void init(ExtractorSink output) {
        this.extractorOutput = output;
        SampleSink trackOutput = output.track(1024, 4);
        this.trackOutput = trackOutput;

        FormatBuilder format = new FormatBuilder();
        format.sampleMimeType = MimeTypeUtil.normalize(this.mimeType);
        trackOutput.format(new SampleBuffer(format));

        this.extractorOutput.endTracks();
        this.extractorOutput.seekMap(new UnseekableMap());
        this.state = 1;
    }

    @Override
    public final void release() {
    }
}
