/*
 * One call writes obj to output; both are untyped Objects.
 */
package unnamed;

/** Writes one type of object to an output. */
public interface TypeEncoder {
    void encode(Object obj, Object output);
}
