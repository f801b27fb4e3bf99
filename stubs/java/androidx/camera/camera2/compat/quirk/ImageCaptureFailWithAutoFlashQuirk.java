// Stand-in for CameraX's ImageCaptureFailWithAutoFlashQuirk: its own small model list, no behaviour.
package androidx.camera.camera2.compat.quirk;

import java.util.Arrays;
import java.util.List;

public final class ImageCaptureFailWithAutoFlashQuirk {
    public static final List<String> a = Arrays.asList("gannet g3");
}
