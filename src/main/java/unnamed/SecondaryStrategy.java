package unnamed;

/** The second part of a strategy pair. */
public final class SecondaryStrategy {
}
