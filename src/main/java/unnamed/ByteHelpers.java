/*
 * Static readers for whole numbers packed into byte arrays.
 */
package unnamed;

/** Reads numbers out of byte arrays. */
public final class ByteHelpers {
    private ByteHelpers() {
    }

    /** The big-endian int in the four bytes from the position. */
    public static int readIntAt(int position, byte[] data) {
        // Masking with 0xff stops sign extension, so bytes 0,0,1,2 give 258.
        return (data[position] & 0xff) << 24 | (data[position + 1] & 0xff) << 16 | (data[position + 2] & 0xff) << 8
                | (data[position + 3] & 0xff);
    }
}
