// Stand-in for media3's EncoderUtil: the device's encoder table.
package unnamed;

public final class EncoderUtil {
    public static final CodecTable codecTable = new CodecTable();

    private EncoderUtil() {
    }
}
