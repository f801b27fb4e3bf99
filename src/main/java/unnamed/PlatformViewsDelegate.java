/*
 * Platform view hooks for picture-in-picture, detaching views, display changes and the surface
 * control setting.
 */
package unnamed;

import android.opengl.EGLDisplay;

/** What the activity and the renderer ask of the platform views. */
public interface PlatformViewsDelegate {
    void setPipMode(boolean enabled);

    void detachViews();

    void onDisplayChanged(EGLDisplay display);

    boolean isSurfaceControlEnabled();
}
