package unnamed;

public final class ClientInfoEncoder implements TypeEncoder {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();

    static {
        // Registers descriptors for proto tags 1 to 4. encode always throws, so this encoder
        // writes nothing and only fails with noEncoderFor.
        DescriptorHelper.build(Texts.tagged(ProtoTag.class, new ProtoTagValue(1, ProtoIntEncoding.DEFAULT)));
        DescriptorHelper.build(Texts.tagged(ProtoTag.class, new ProtoTagValue(2, ProtoIntEncoding.DEFAULT)));
        DescriptorHelper.build(Texts.tagged(ProtoTag.class, new ProtoTagValue(3, ProtoIntEncoding.DEFAULT)));
        DescriptorHelper.build(Texts.tagged(ProtoTag.class, new ProtoTagValue(4, ProtoIntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object output) {
        throw Texts.noEncoderFor(obj);
    }
}
