/*
 * A mutable holder whose target field stays null until it is set.
 */
package unnamed;

/** Holds the target that a wrapper is made for. */
public final class WrapperSource {
    public WrappedTarget target;
}
