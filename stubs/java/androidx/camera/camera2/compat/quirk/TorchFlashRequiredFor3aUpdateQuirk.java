// Stand-in for CameraX's TorchFlashRequiredFor3aUpdateQuirk: its own small model list, no behaviour.
package androidx.camera.camera2.compat.quirk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TorchFlashRequiredFor3aUpdateQuirk {
    public static final ArrayList<String> a = new ArrayList<>(Arrays.asList("GULL G7"));
}
