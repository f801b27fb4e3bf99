// Stand-in for the Flutter engine's texture registry: the surfaces that the app draws into.
package io.flutter.view;

import android.view.Surface;

/** Makes the surfaces that the engine shows as textures. */
public interface TextureRegistry {

    /** A surface that the engine shows under an id; the app sets its size and draws into it. */
    interface SurfaceProducer {
        /**
         * Flutter's SurfaceProducer also has getWidth, getHeight and scheduleFrame; only these
         * five are declared here.
         */
        long id();

        void setCallback(Callback callback);

        void setSize(int width, int height);

        Surface getSurface();

        void release();

        /** Hears when the surface comes and before the engine cleans it up. */
        interface Callback {
            void onSurfaceAvailable();

            void onSurfaceCleanup();
        }
    }
}
