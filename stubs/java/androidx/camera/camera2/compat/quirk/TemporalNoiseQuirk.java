// Stand-in for CameraX's TemporalNoiseQuirk: a marker that a quirk set holds.
package androidx.camera.camera2.compat.quirk;

public final class TemporalNoiseQuirk {
}
