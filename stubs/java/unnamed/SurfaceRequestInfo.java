// Stand-in for CameraX's SurfaceRequest: the camera asks for a surface of a size and lets it go when done.
package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class SurfaceRequestInfo {
    public final Size resolution;
    public Surface surface;
    public Executor executor;
    public Consumer<Object> resultListener;

    public SurfaceRequestInfo(Size resolution) {
        this.resolution = resolution;
    }

    /**
     * A second call here just replaces the surface and listener; CameraX instead answers it with
     * RESULT_SURFACE_ALREADY_PROVIDED.
     */
    public void provideSurface(Surface surface, Executor executor, Consumer<Object> resultListener) {
        this.surface = surface;
        this.executor = executor;
        this.resultListener = resultListener;
    }

    /** The camera no longer uses the surface: the listener hears it on its executor. */
    public void surfaceDone() {
        if (this.resultListener != null) {
            Consumer<Object> listener = this.resultListener;
            this.resultListener = null;
            this.executor.execute(() -> listener.accept(this));
        }
    }
}
