// Stand-in for CameraX's PreviewStretchWhenVideoCaptureIsBoundQuirk: a marker that a quirk set holds.
package androidx.camera.camera2.compat.quirk;

public final class PreviewStretchWhenVideoCaptureIsBoundQuirk {
}
