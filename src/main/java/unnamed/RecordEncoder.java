/*
 * Encoder with a single field descriptor tagged 1; encode always throws the Texts.noEncoderFor
 * error.
 */
package unnamed;

public final class RecordEncoder implements TypeEncoder {
    public static final RecordEncoder INSTANCE = new RecordEncoder();

    static {
        DescriptorHelper.build(
                DescriptorHelper.tagged(FieldTag.class, new FieldTagValue(1, FieldIntEncoding.DEFAULT))
        );
    }

    @Override
    public final void encode(Object obj, Object output) {
        throw Texts.noEncoderFor(obj);
    }
}
