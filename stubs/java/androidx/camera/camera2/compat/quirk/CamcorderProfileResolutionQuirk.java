// Stand-in for CameraX's CamcorderProfileResolutionQuirk: holds the stream sizes it reads.
package androidx.camera.camera2.compat.quirk;

import unnamed.StreamConfigMap;

public final class CamcorderProfileResolutionQuirk {
    public final StreamConfigMap a;

    public CamcorderProfileResolutionQuirk(StreamConfigMap streamConfigMap) {
        this.a = streamConfigMap;
    }
}
