package unnamed;

/** The span of a stream that a player can play. */
public abstract class Timeline {
}
