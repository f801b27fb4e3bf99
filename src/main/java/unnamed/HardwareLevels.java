/*
 * isLegacy treats a missing level, which comes back as null, as not legacy instead of failing when
 * it unboxes.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

/** Reads a camera's hardware level. */
public final class HardwareLevels {
    private HardwareLevels() {
    }

    /** 2 is INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY. */
    public static boolean isLegacy(CameraCharacteristicsHolder characteristics) {
        Integer level = (Integer) characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        return level != null && level.intValue() == 2;
    }
}
