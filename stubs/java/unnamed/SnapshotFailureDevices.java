// Stand-in for CameraX's devices whose video snapshot fails: its own small list.
package unnamed;

import android.os.Build;

public final class SnapshotFailureDevices {
    private SnapshotFailureDevices() {
    }

    public static boolean isAffected() {
        return "prion".equalsIgnoreCase(Build.DEVICE);
    }
}
