// Stand-in for a CameraX camera: release asks it to close, and the returned future is done once the device has closed.
package unnamed;

public final class ManagedCamera {
    public final PendingResult closed = new PendingResult();
    public boolean releaseRequested;

    public PendingResult release() {
        // This only marks the request, and nothing here ever completes the returned future.
        this.releaseRequested = true;
        return this.closed;
    }
}
