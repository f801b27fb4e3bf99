/*
 * A Runnable used after several futures finish; the types of owner and payload depend on the kind.
 */
package unnamed;

/**
 * Runs once a future is done; kind says which. Kind 12: a camera has closed, and once no camera
 * is releasing any more, the repository's deinit future completes. Kind 14: CameraX's shutdown
 * completes its completer.
 */
public final class CompletionTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public CompletionTask(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (this.kind == 12) {
            CameraStore repository = (CameraStore) this.owner;
            Completer completer = null;
            // The removal and the emptiness check happen under one lock, so only one closing
            // camera can take the completer.
            synchronized (repository.lock) {
                repository.releasingCameras.remove(this.payload);
                // With two cameras releasing, the first task leaves one in the set and does
                // nothing more; the second task empties the set and completes the future.
                if (repository.releasingCameras.isEmpty()) {
                    completer = repository.deinitCompleter;
                    // Both fields are cleared under the lock, so no later task sees the old
                    // completer.
                    repository.deinitCompleter = null;
                    repository.deinitFuture = null;
                }
            }
            if (completer != null) {
                // Completed outside the lock, so listeners run without holding it.
                completer.set(null);
            }
        } else if (this.kind == 14) {
            ((Completer) this.payload).set(null);
        }
    }
}
