// Stand-in for CameraX's ImageCaptureFailedWhenVideoCaptureIsBoundQuirk: a marker that a quirk set holds.
package androidx.camera.camera2.compat.quirk;

public final class ImageCaptureFailedWhenVideoCaptureIsBoundQuirk {
}
