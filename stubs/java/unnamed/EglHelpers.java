// Stand-in for the media library's EGL helpers: with no GPU, EGL objects are bare handles.
package unnamed;

import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

public final class EglHelpers {
    /** Handles for placeholder surfaces count down, apart from the shared helper's. */
    public static long placeholderHandle = -1;

    private EglHelpers() {
    }

    public static EGLSurface createPlaceholderSurface(EGLContext context, EGLDisplay display) {
        return handle(EGLSurface.class, placeholderHandle--);
    }

    /** An EGL object of the type over the handle, as a driver would hand one out. */
    public static <T> T handle(Class<T> type, long handle) {
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor(long.class);
            constructor.setAccessible(true);
            return constructor.newInstance(handle);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
