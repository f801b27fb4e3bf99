/*
 * Anything with a start call, such as PlaybackController's player.
 */
package unnamed;

/** A player that can be started. */
public interface Playable {
    void start();
}
