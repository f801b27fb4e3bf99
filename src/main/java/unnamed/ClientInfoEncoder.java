/*
 * Encoder whose static block builds four field descriptors, tagged 1 to 4 with the default integer
 * encoding, while encode itself always throws the error from Texts.noEncoderFor for any object.
 */
package unnamed;

public final class ClientInfoEncoder implements TypeEncoder {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();

    static {
        DescriptorHelper.build(DescriptorHelper.tagged(FieldTag.class, new FieldTagValue(1, FieldIntEncoding.DEFAULT)));
        DescriptorHelper.build(DescriptorHelper.tagged(FieldTag.class, new FieldTagValue(2, FieldIntEncoding.DEFAULT)));
        DescriptorHelper.build(DescriptorHelper.tagged(FieldTag.class, new FieldTagValue(3, FieldIntEncoding.DEFAULT)));
        DescriptorHelper.build(DescriptorHelper.tagged(FieldTag.class, new FieldTagValue(4, FieldIntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object output) {
        // Encoding always fails here, so output is never written.
        throw Texts.noEncoderFor(obj);
    }
}
