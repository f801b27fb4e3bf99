// Stand-in for the media library's shared GL objects provider (kind 19): no GPU, so the EGL objects are handles it hands out.
package unnamed;

import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Kind 19 gives EGL contexts, surfaces and texture buffers; kind 0 is a flow of the values it was
 * made with, collected through kotlinx.coroutines.
 */
public final class SharedHelper implements Flow<Object> {
    public final Iterable<?> values;
    /** The next handle to give out; each object gets its own. */
    public long nextHandle = 1;

    public SharedHelper(int kind, byte flag) {
        this.values = null;
    }

    public SharedHelper(int kind, Iterable<?> values) {
        this.values = values;
    }

    @Override
    public Object collect(FlowCollector<? super Object> collector, Continuation<? super Unit> continuation) {
        return FlowKt.asFlow(this.values).collect(collector, continuation);
    }

    public final EGLContext createEglContext(EGLDisplay display, int configId, int[] attributes) {
        return EglHelpers.handle(EGLContext.class, this.nextHandle++);
    }

    public final GlTextureData obtainBuffer(int texId, int width, int height) {
        return new GlTextureData(texId, (int) this.nextHandle++, width, height);
    }

    public final EGLSurface createPlatformSurface(EGLDisplay display, Object surface, int configId, boolean isHdr) {
        return EglHelpers.handle(EGLSurface.class, this.nextHandle++);
    }
}
