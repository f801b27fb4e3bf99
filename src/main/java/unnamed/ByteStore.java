package unnamed;

/** The video player's state, shared between MainActivity and the player channel. */
public final class ByteStore {
}
