/*
 * Encoder that builds two field descriptors, tagged 1 and 2, when the class loads; encode always
 * throws the Texts.noEncoderFor error, so no object is ever written.
 */
package unnamed;

public final class EventEncoder implements TypeEncoder {
    public static final EventEncoder INSTANCE = new EventEncoder();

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
