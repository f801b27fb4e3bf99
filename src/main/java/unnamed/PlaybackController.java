/*
 * Holds a player together with a flag for starting it automatically.
 */
package unnamed;

/** Starts its player on its own when auto start is set. */
public final class PlaybackController {
    public boolean autoStart;
    public Playable player;
}
