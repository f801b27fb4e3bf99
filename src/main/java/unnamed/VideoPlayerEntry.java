/*
 * Pairs a player with the surface producer it renders into; both are fixed at construction, while
 * surfaceMissing starts false and is the only field callers can change.
 */
package unnamed;

import io.flutter.view.TextureRegistry;

/** One open video player and the surface producer that it draws into. */
public final class VideoPlayerEntry {
    public final TextureRegistry.SurfaceProducer producer;
    public final PlayerEngine player;
    /** True while the producer has no surface for the player. */
    public boolean surfaceMissing;

    public VideoPlayerEntry(TextureRegistry.SurfaceProducer producer, PlayerEngine player) {
        this.producer = producer;
        this.player = player;
    }
}
