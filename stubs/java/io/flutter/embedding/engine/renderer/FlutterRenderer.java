// Stand-in for the Flutter engine's renderer, as far as it makes surface producers; nothing is drawn.
package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import io.flutter.view.TextureRegistry;

import unnamed.SurfaceLifecycle;

/** The renderer's texture registry: each producer gets the next id and a surface of its own. */
public class FlutterRenderer implements TextureRegistry {
    public long nextId;

    /** A new surface producer; this engine cleans up no surface, so the lifecycle is not kept. */
    public TextureRegistry.SurfaceProducer createSurfaceProducer(SurfaceLifecycle lifecycle) {
        Producer producer = new Producer(this.nextId);
        this.nextId++;
        return producer;
    }

    /** One producer. Its surface is made on first use and again after a new size. */
    public static final class Producer implements TextureRegistry.SurfaceProducer {
        public final long id;
        public TextureRegistry.SurfaceProducer.Callback callback;
        public int width = 1;
        public int height = 1;
        public SurfaceTexture texture;
        public Surface surface;
        public boolean released;

        public Producer(long id) {
            this.id = id;
        }

        @Override
        public long id() {
            return this.id;
        }

        @Override
        public void setCallback(TextureRegistry.SurfaceProducer.Callback callback) {
            // The callback is only stored and never called, since nothing here tears a surface
            // down; Flutter calls onSurfaceCleanup and onSurfaceAvailable as the app goes to the
            // background and comes back.
            this.callback = callback;
        }

        @Override
        public void setSize(int width, int height) {
            if (width == this.width && height == this.height) {
                return;
            }
            this.width = width;
            this.height = height;
            if (this.texture != null) {
                this.texture.setDefaultBufferSize(width, height);
            }
        }

        @Override
        public Surface getSurface() {
            if (this.released) {
                return null;
            }
            if (this.surface == null) {
                this.texture = new SurfaceTexture((int) this.id);
                this.texture.setDefaultBufferSize(this.width, this.height);
                this.surface = new Surface(this.texture);
            }
            return this.surface;
        }

        @Override
        public void release() {
            if (this.surface != null) {
                this.surface.release();
                this.texture.release();
                this.surface = null;
            }
            this.released = true;
        }
    }
}
