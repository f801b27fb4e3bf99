// Stand-in for CameraX's device families whose capture fails while video is bound: its own small lists.
package unnamed;

import android.os.Build;

public final class AffectedDevices {
    private AffectedDevices() {
    }

    public static boolean isKnownModelFamily() {
        return Build.MODEL.toLowerCase(java.util.Locale.ROOT).startsWith("storm ");
    }

    public static boolean isKnownVendor() {
        return "cormorant".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isKnownBoard() {
        return "shag".equalsIgnoreCase(Build.BOARD);
    }

    public static boolean isKnownChipset() {
        return "noddy".equalsIgnoreCase(Build.HARDWARE);
    }
}
