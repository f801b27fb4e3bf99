/*
 * Consumer called when a surface is no longer used. For kind 1 the target is cast to a Surface and
 * released; any other kind ignores the call.
 */
package unnamed;

import android.view.Surface;

import java.util.function.Consumer;

/** Hears that a surface is no longer used; kind 1 then releases the surface. */
public final class SurfaceReleaser implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public SurfaceReleaser(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object result) {
        // The result argument is never read; only kind and target decide what happens.
        if (this.kind == 1) {
            ((Surface) this.target).release();
        }
    }
}
