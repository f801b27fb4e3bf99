/*
 * Decodes the 33-bit clock base from the six bytes after a pack start code. It indexes the
 * reader's array directly, so the read position never moves. It returns TIME_UNSET when fewer than
 * six bytes remain or a fixed bit pattern does not match.
 */
package unnamed;

/** Reads the system clock reference of an MPEG-2 program stream pack header. */
public final class PsTimestamps {
    /** No timestamp: one above Long.MIN_VALUE. */
    public static final long TIME_UNSET = -9223372036854775807L;

    private PsTimestamps() {
    }

    /**
     * The 33-bit SCR base (90 kHz ticks) in the six bytes after the pack start code, read without
     * moving the reader. TIME_UNSET when fewer bytes are left or a marker bit is wrong.
     */
    public static long readScr(ByteReader reader) {
        if (reader.bytesLeft() < 6) {
            return TIME_UNSET;
        }
        byte[] data = reader.data;
        // Reading by absolute index from position leaves the reader where it was, so callers can
        // still parse the header after this call.
        int at = reader.position;
        long b0 = data[at] & 0xff;
        long b1 = data[at + 1] & 0xff;
        long b2 = data[at + 2] & 0xff;
        long b3 = data[at + 3] & 0xff;
        long b4 = data[at + 4] & 0xff;
        long b5 = data[at + 5] & 0xff;
        // The pack header starts with the bits 01, and marker bits of 1 follow each part.
        if ((b0 & 0xc4) != 0x44 || (b2 & 0x04) == 0 || (b4 & 0x04) == 0 || (b5 & 0x01) == 0) {
            return TIME_UNSET;
        }
        // The base is split into 3, 15 and 15 bits between marker bits: b0 gives bits 32..30 and
        // 29..28, b1 bits 27..20, b2 bits 19..13 around its marker, b3 bits 12..5 and b4 bits
        // 4..0; all-ones fields give 2^33 - 1.
        return ((b0 & 0x38) >> 3) << 30 | (b0 & 0x03) << 28 | b1 << 20 | ((b2 & 0xf8) >> 3) << 15
                | (b2 & 0x03) << 13 | b3 << 5 | (b4 & 0xf8) >> 3;
    }
}
