// Stand-in for the media library's track format, built from a FormatBuilder.
package unnamed;

public final class SampleBuffer {
    public final String mimeType;

    public SampleBuffer(FormatBuilder builder) {
        this.mimeType = builder.sampleMimeType;
    }
}
