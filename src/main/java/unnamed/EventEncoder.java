package unnamed;

public final class EventEncoder implements TypeEncoder {
    public static final EventEncoder INSTANCE = new EventEncoder();

    static {
        // Registers descriptors for proto tags 1 and 2. encode always throws for every object.
        DescriptorHelper.build(
                Texts.tagged(ProtoTag.class, new ProtoTagValue(1, ProtoIntEncoding.DEFAULT))
        );
        DescriptorHelper.build(
                Texts.tagged(ProtoTag.class, new ProtoTagValue(2, ProtoIntEncoding.DEFAULT))
        );
    }

    @Override
    public final void encode(Object obj, Object output) {
        throw Texts.noEncoderFor(obj);
    }
}
