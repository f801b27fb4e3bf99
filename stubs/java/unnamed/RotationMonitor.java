// Stand-in for CameraX's rotation provider: an orientation listener and the observers of the rotation.
package unnamed;

import android.view.OrientationEventListener;

import java.util.HashMap;

public final class RotationMonitor {
    public final Object lock = new Object();
    public final OrientationEventListener listener;
    public final HashMap observers = new HashMap();
    public int lastRotation = -1;

    public RotationMonitor(OrientationEventListener listener) {
        this.listener = listener;
    }
}
