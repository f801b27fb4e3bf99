/*
 * Single-method mapper applied to a result once its work completes.
 */
package unnamed;

/** Maps a result to nothing, once its work is done. */
public interface ResultMapper {
    Object applyVoid(Object input);
}
