package unnamed;

/** The first part of a strategy pair. */
public final class PrimaryStrategy {
}
