// Stand-in for CameraX's FlashTooSlowQuirk: its own small model list, no behaviour.
package androidx.camera.camera2.compat.quirk;

import java.util.Arrays;
import java.util.List;

public final class FlashTooSlowQuirk {
    public static final List<String> a = Arrays.asList("PLOVER P", "SKUA ");
}
