// Stand-in for CameraX's UltraWideFlashCaptureUnderexposureQuirk: its own small model list, no behaviour.
package androidx.camera.camera2.compat.quirk;

import java.util.Arrays;
import java.util.List;

public final class UltraWideFlashCaptureUnderexposureQuirk {
    public static final List<String> a = Arrays.asList("kittiwake ");
}
