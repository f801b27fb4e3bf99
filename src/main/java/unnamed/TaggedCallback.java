/*
 * Acts as a surface producer callback whose behaviour is picked by kind: only kind 3 reacts,
 * casting target to SurfaceRequestInfo on cleanup and reporting the surface done, while
 * availability is ignored for every kind.
 */
package unnamed;

import io.flutter.view.TextureRegistry;

/**
 * A surface producer's callback; kind says which. Kind 3 serves a camera's surface request: when
 * the engine cleans up the surface, the camera is told that the surface is done.
 */
public final class TaggedCallback implements TextureRegistry.SurfaceProducer.Callback {
    public final int kind;
    public final Object target;

    public TaggedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSurfaceAvailable() {
    }

    @Override
    public void onSurfaceCleanup() {
        if (this.kind == 3) {
            ((SurfaceRequestInfo) this.target).surfaceDone();
        }
    }
}
