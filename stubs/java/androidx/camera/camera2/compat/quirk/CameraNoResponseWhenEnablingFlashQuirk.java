// Stand-in for CameraX's CameraNoResponseWhenEnablingFlashQuirk: its own small model list, no behaviour.
package androidx.camera.camera2.compat.quirk;

import java.util.Arrays;
import java.util.List;

public final class CameraNoResponseWhenEnablingFlashQuirk {
    public static final List<String> a = Arrays.asList("TERN T1", "TERN T2");
}
