// Stand-in for CameraX's instance: what its shutdown stops and releases.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import kotlin.Lazy;

public final class CameraXState {
    public final ExecutorService scheduler;
    public final Lazy rotationMonitor;
    public final CameraStore cameraStore;
    public final Executor executor;

    public CameraXState(ExecutorService scheduler, Lazy rotationMonitor, CameraStore cameraStore, Executor executor) {
        this.scheduler = scheduler;
        this.rotationMonitor = rotationMonitor;
        this.cameraStore = cameraStore;
        this.executor = executor;
    }
}
