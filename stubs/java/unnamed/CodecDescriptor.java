// Stand-in for media3's codec info: a decoder listed under a mime type, and the type it decodes.
package unnamed;

public final class CodecDescriptor {
    public final String name;
    public final String mimeType;
    public final String codecMimeType;

    public CodecDescriptor(String name, String mimeType, String codecMimeType) {
        this.name = name;
        this.mimeType = mimeType;
        this.codecMimeType = codecMimeType;
    }

    /** Whether the codec decodes the format's type, or the type that the format also decodes as. */
    public boolean isFormatSupported(SampleBuffer format, boolean checkPerformance) {
        // checkPerformance is ignored and no profile or level is checked, whereas media3's codec
        // info also checks profile and level.
        return this.codecMimeType.equals(format.mimeType)
                || this.codecMimeType.equals(CodecUtil.alternativeMimeType(format));
    }
}
