/*
 * Encoder that registers field descriptors tagged 1 and 2 in its static block; encode always
 * throws the Texts.noEncoderFor error for the object it is given.
 */
package unnamed;

public final class MetricEncoder implements TypeEncoder {
    public static final MetricEncoder INSTANCE = new MetricEncoder();

    static {
        DescriptorHelper.build(
                DescriptorHelper.tagged(FieldTag.class, new FieldTagValue(1, FieldIntEncoding.DEFAULT))
        );
        DescriptorHelper.build(
                DescriptorHelper.tagged(FieldTag.class, new FieldTagValue(2, FieldIntEncoding.DEFAULT))
        );
    }

    @Override
    public final void encode(Object obj, Object output) {
        throw Texts.noEncoderFor(obj);
    }
}
