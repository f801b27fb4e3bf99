/*
 * Adapts the platform's CameraCharacteristics to the holder interface by passing every call
 * straight through.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

/** The metadata of one camera, as the camera manager gives it. */
public final class CameraCharacteristicsHolderImpl implements CameraCharacteristicsHolder {
    public final CameraCharacteristics characteristics;

    public CameraCharacteristicsHolderImpl(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    @Override
    public final Object get(CameraCharacteristics.Key<?> key) {
        // Gives null when the camera does not report the key, as CameraCharacteristics.get does.
        return this.characteristics.get(key);
    }
}
