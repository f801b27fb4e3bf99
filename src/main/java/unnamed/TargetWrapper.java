/*
 * Holds one WrappedTarget, fixed at construction and never replaced.
 */
package unnamed;

/** A wrapper of a target. */
public final class TargetWrapper {
    public final WrappedTarget target;

    public TargetWrapper(WrappedTarget target) {
        this.target = target;
    }
}
