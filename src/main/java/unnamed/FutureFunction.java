/*
 * apply returns a PendingResult, not a plain value, for the next step to wait on.
 */
package unnamed;

/** Turns a value into a future of the next step. */
public interface FutureFunction {
    PendingResult apply(Object input);
}
