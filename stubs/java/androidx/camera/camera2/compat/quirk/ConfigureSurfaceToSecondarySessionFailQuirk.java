// Stand-in for CameraX's ConfigureSurfaceToSecondarySessionFailQuirk: a marker that a quirk set holds.
package androidx.camera.camera2.compat.quirk;

public final class ConfigureSurfaceToSecondarySessionFailQuirk {
}
