/*
 * An untyped function of one argument, so callers cast the input and the result.
 */
package unnamed;

/** A function of one value. */
public interface ConfigFunction {
    Object invoke(Object input);
}
