package unnamed;

/** Holds the target that a wrapper is made for. */
public final class WrapperSource {
    public final WrappedTarget target;

    public WrapperSource(WrappedTarget target) {
        this.target = target;
    }
}
