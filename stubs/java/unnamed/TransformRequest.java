// Stand-in for media3's transformation request: output height (-1 keeps it), HDR mode and the output mime types.
package unnamed;

public final class TransformRequest {
    public final int outputHeight;
    public final int hdrMode;
    public final String audioMimeType;
    public final String videoMimeType;

    public TransformRequest(int outputHeight, int hdrMode, String audioMimeType, String videoMimeType) {
        this.outputHeight = outputHeight;
        this.hdrMode = hdrMode;
        this.audioMimeType = audioMimeType;
        this.videoMimeType = videoMimeType;
    }
}
