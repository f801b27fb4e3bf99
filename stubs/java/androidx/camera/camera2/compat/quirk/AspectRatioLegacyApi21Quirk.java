// Stand-in for CameraX's AspectRatioLegacyApi21Quirk: a marker that a quirk set holds.
package androidx.camera.camera2.compat.quirk;

public final class AspectRatioLegacyApi21Quirk {
}
