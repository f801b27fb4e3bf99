// Stand-in for CameraX's TextureViewIsClosedQuirk: a marker that a quirk set holds.
package androidx.camera.camera2.compat.quirk;

public final class TextureViewIsClosedQuirk {
}
