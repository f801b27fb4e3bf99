// Stand-in for CameraX's devices whose analysis stream breaks with the record template: its own small list.
package unnamed;

import android.os.Build;

public final class TemplateRecordDevices {
    private TemplateRecordDevices() {
    }

    public static boolean isAffected() {
        return "noddy n2".equalsIgnoreCase(Build.MODEL);
    }
}
