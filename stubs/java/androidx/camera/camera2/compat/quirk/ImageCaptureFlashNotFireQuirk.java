// Stand-in for CameraX's ImageCaptureFlashNotFireQuirk: its own small model list, no behaviour.
package androidx.camera.camera2.compat.quirk;

import java.util.Arrays;
import java.util.List;

public final class ImageCaptureFlashNotFireQuirk {
    public static final List<String> a = Arrays.asList("petrel x");
    public static final List<String> b = Arrays.asList("petrel f", "petrel f2");
}
