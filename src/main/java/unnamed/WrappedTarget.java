package unnamed;

/** What a TargetWrapper wraps. */
public final class WrappedTarget {
    public final Object value;

    public WrappedTarget(Object value) {
        this.value = value;
    }
}
