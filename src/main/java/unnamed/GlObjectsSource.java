/*
 * Callers get an EGL context for a display, config and attribute list, texture buffers by id and
 * size, and window or platform surfaces, the latter optionally HDR.
 */
package unnamed;

import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/** Gives the EGL context, surfaces and texture buffers that the video effects draw with. */
public interface GlObjectsSource {
    EGLContext createEglContext(EGLDisplay eglDisplay, int configId, int[] attributes);

    GlTextureData obtainBuffer(int texId, int width, int height);

    EGLSurface createWindowSurface(EGLContext context, EGLDisplay display);

    EGLSurface createPlatformSurface(EGLDisplay display, Object surface, int configId, boolean isHdr);
}
