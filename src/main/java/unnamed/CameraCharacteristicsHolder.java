/*
 * Lets camera code read metadata without holding a CameraCharacteristics.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

/** A camera's metadata, read by key. */
public interface CameraCharacteristicsHolder {
    Object get(CameraCharacteristics.Key<?> key);
}
