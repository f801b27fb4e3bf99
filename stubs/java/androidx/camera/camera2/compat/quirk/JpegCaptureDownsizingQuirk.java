// Stand-in for CameraX's JpegCaptureDownsizingQuirk: one shared instance and its own small model list.
package androidx.camera.camera2.compat.quirk;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class JpegCaptureDownsizingQuirk {
    public static final JpegCaptureDownsizingQuirk a = new JpegCaptureDownsizingQuirk();
    public static final Set<String> b = new HashSet<>(Arrays.asList("razorbill r"));
}
