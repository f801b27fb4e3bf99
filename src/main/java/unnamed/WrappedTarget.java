package unnamed;

/** What a TargetWrapper wraps. */
public final class WrappedTarget {
}
