/*
 * One shared array of length 0 means no new one is allocated for each empty result.
 */
package unnamed;

/** Values that many parts share. */
public final class CommonUtil {
    public static final byte[] emptyByteArray = new byte[0];

    private CommonUtil() {
    }
}
