/*
 * Kept at run time so reflection can read it; FieldTagValue carries the same data without
 * reflection.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A field's tag number and integer encoding in the encoded message. */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldTag {
    int tag();

    FieldIntEncoding intEncoding() default FieldIntEncoding.DEFAULT;
}
