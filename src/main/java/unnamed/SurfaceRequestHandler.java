/*
 * Callback invoked when a camera needs a surface to draw into.
 */
package unnamed;

/** Answers a camera's request for a surface. */
public interface SurfaceRequestHandler {
    void onSurfaceRequested(SurfaceRequestInfo request);
}
