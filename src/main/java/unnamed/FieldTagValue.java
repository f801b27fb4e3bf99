/*
 * Lets code build a FieldTag value directly, such as one passed to DescriptorHelper.tagged,
 * holding the tag and encoding it was given.
 */
package unnamed;

import java.lang.annotation.Annotation;

/** A FieldTag made in code, for descriptors built without annotated fields. */
public final class FieldTagValue implements FieldTag {
    public final int tag;
    public final FieldIntEncoding intEncoding;

    public FieldTagValue(int tag, FieldIntEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public final int tag() {
        return this.tag;
    }

    @Override
    public final FieldIntEncoding intEncoding() {
        return this.intEncoding;
    }

    /**
     * Reports FieldTag as its type, so code keyed by annotation type treats it like a FieldTag
     * read by reflection.
     */
    @Override
    public final Class<? extends Annotation> annotationType() {
        return FieldTag.class;
    }
}
