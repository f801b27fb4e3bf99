/*
 * A single-method sink that accepts one untyped value and returns nothing.
 */
package unnamed;

/** Takes one value. */
public interface ValueConsumer {
    void accept(Object value);
}
