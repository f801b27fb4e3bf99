/*
 * Thin wrapper over camera2's StreamConfigurationMap that exposes the supported output sizes for
 * each image format.
 */
package unnamed;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

/** A camera's stream configurations: the output sizes for each format. */
public final class StreamConfigMap {
    public final StreamConfigurationMap map;

    public StreamConfigMap(StreamConfigurationMap map) {
        this.map = map;
    }

    /** The output sizes for an image format, or null when the camera has none. */
    public final Size[] a(int format) {
        // format takes an ImageFormat or PixelFormat constant; the array comes straight from
        // camera2.
        return this.map.getOutputSizes(format);
    }
}
