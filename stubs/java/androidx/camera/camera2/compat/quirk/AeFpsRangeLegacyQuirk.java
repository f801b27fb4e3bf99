// Stand-in for CameraX's AeFpsRangeLegacyQuirk: holds the range supplier for legacy cameras.
package androidx.camera.camera2.compat.quirk;

import unnamed.CameraCharacteristicsHolder;
import unnamed.DelegatingSupplier;
import unnamed.ValueSupplier;

public final class AeFpsRangeLegacyQuirk {
    /** The 30 fps auto-exposure range that legacy cameras should use, worked out when asked. */
    public final ValueSupplier range;

    public AeFpsRangeLegacyQuirk(CameraCharacteristicsHolder characteristics) {
        this.range = new DelegatingSupplier(characteristics, this);
    }
}
