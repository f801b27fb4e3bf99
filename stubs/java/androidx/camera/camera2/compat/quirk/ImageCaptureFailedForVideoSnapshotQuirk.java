// Stand-in for CameraX's ImageCaptureFailedForVideoSnapshotQuirk: its own small model list, no behaviour.
package androidx.camera.camera2.compat.quirk;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ImageCaptureFailedForVideoSnapshotQuirk {
    public static final Set<String> a = new HashSet<>(Arrays.asList("fulmar m1"));
}
