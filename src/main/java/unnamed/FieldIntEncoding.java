/*
 * Three constants, read through FieldTag.intEncoding, which defaults to DEFAULT.
 */
package unnamed;

/** How a field's integers are written: as varints, zigzag varints, or fixed width. */
public enum FieldIntEncoding {
    DEFAULT,
    SIGNED,
    FIXED
}
