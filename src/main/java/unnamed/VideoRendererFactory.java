/*
 * Creates video decoders for a format, either plain or rendering to a given surface.
 */
package unnamed;

import android.view.Surface;

public interface VideoRendererFactory {
    CodecWrapper createDecoder(SampleBuffer format) throws CodecCreationException;
    CodecWrapper createSurfaceDecoder(SampleBuffer format, Surface surface, boolean requiresRotation) throws CodecCreationException;
}
