/*
 * Keeps a player's video output tied to the surface producer's current surface. onSurfaceAvailable
 * attaches that surface and onSurfaceCleanup detaches it. Each one updates the entry's
 * surfaceMissing flag, so the entry always knows whether the player has somewhere to render.
 */
package unnamed;

import android.view.Surface;

import io.flutter.view.TextureRegistry;

/**
 * Follows the producer's surface for a player: a new surface is handed to the player, and the
 * player lets go of it before the engine cleans it up.
 */
public final class SurfaceCallback implements TextureRegistry.SurfaceProducer.Callback {
    public final VideoPlayerEntry entry;
    public final PlayerEngine player;
    public final TextureRegistry.SurfaceProducer producer;
    public final int state;

    public SurfaceCallback(VideoPlayerEntry entry, PlayerEngine player,
            TextureRegistry.SurfaceProducer producer, int state) {
        this.entry = entry;
        this.player = player;
        this.producer = producer;
        this.state = state;
    }

    @Override
    public void onSurfaceAvailable() {
        Surface surface = this.producer.getSurface();
        this.player.setVideoSurface(surface);
        // A null surface sets surfaceMissing to true, recording that the player currently has no
        // surface to render into.
        this.entry.surfaceMissing = surface == null;
    }

    @Override
    public void onSurfaceCleanup() {
        // Detaching here, before the cleanup completes, keeps the player from drawing into a
        // surface that is being released.
        this.player.setVideoSurface(null);
        this.entry.surfaceMissing = true;
    }
}
