/*
 * A single-method mapping from one untyped value to another untyped result.
 */
package unnamed;

/** Maps a value that a flow carries, or, for a take-while collector, says whether to go on. */
public interface ValueTransform {
    Object apply(Object value);
}
