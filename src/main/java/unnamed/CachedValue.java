package unnamed;

/** A value worked out once and kept. */
public final class CachedValue {
}
