/*
 * Encoder that builds one field descriptor tagged 1 with default integer encoding; encode always
 * throws the Texts.noEncoderFor error.
 */
package unnamed;

public final class SpanEncoder implements TypeEncoder {
    public static final SpanEncoder INSTANCE = new SpanEncoder();

    static {
        DescriptorHelper.build(
                DescriptorHelper.tagged(
                        FieldTag.class,
                        new FieldTagValue(1, FieldIntEncoding.DEFAULT)
                )
        );
    }

    @Override
    public final void encode(Object obj, Object output) {
        throw Texts.noEncoderFor(obj);
    }
}
