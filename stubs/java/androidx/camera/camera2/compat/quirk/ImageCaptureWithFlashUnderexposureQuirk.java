// Stand-in for CameraX's ImageCaptureWithFlashUnderexposureQuirk: its own small model list, no behaviour.
package androidx.camera.camera2.compat.quirk;

import java.util.Arrays;
import java.util.List;

public final class ImageCaptureWithFlashUnderexposureQuirk {
    public static final List<String> a = Arrays.asList("auk a2");
}
