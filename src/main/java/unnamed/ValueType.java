/*
 * Lists the schema value types; DOUBLE is the only constant.
 */
package unnamed;

/** The type of a schema field's value. */
public enum ValueType {
    DOUBLE
}
