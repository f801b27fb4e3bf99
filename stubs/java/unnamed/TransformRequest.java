// Stand-in for media3's transformation request: the stand-in transformer writes the input as it is, so it keeps none of the request's settings.
package unnamed;

public final class TransformRequest {
    public TransformRequest(int outputHeight, int hdrMode, String audioMimeType, String videoMimeType) {
    }
}
