// Stand-in for CameraX's camera repository: the cameras by id and their shared deinit future.
package unnamed;

import java.util.HashSet;
import java.util.LinkedHashMap;

public final class CameraStore {
    public final Object lock = new Object();
    public final LinkedHashMap<String, ManagedCamera> cameras = new LinkedHashMap<>();
    public final HashSet<ManagedCamera> releasingCameras = new HashSet<>();
    public PendingResult deinitFuture;
    public Completer deinitCompleter;
}
