// Stand-in for media3's DefaultExtractorsFactory: it knows the MP4 container, and reads only its duration.
package unnamed;

import java.io.IOException;

public final class DefaultExtractors {

    /** The duration in ms from the movie header, or TIME_UNSET without one; IOException for data that is no MP4. */
    public long readDuration(byte[] data) throws IOException {
        if (data.length < 8 || !type(data, 4, "ftyp")) {
            throw new IOException("None of the available extractors could read the stream.");
        }
        int moov = find(data, 0, data.length, "moov");
        int mvhd = moov < 0 ? -1 : find(data, moov + 8, moov + (int) boxSize(data, moov), "mvhd");
        if (mvhd < 0 || mvhd + 40 > data.length) {
            return PsTimestamps.TIME_UNSET;
        }
        // Version 1 headers hold 64-bit times; version 0 headers 32-bit ones.
        boolean wide = data[mvhd + 8] == 1;
        int timescaleAt = mvhd + (wide ? 28 : 20);
        long timescale = read(data, timescaleAt, 4);
        long duration = read(data, timescaleAt + 4, wide ? 8 : 4);
        if (timescale == 0) {
            return PsTimestamps.TIME_UNSET;
        }
        return duration * 1000L / timescale;
    }

    /** The offset of the first box of this type between from and to, or -1. */
    private static int find(byte[] data, int from, int to, String name) {
        int at = from;
        while (at + 8 <= Math.min(to, data.length)) {
            if (type(data, at + 4, name)) {
                return at;
            }
            long size = boxSize(data, at);
            // Sizes 1 (a 64-bit size follows) and 0 (the box runs to the end) both stop the search
            // here, though the MP4 format defines them and media3 reads them.
            if (size < 8) {
                return -1;
            }
            at += (int) size;
        }
        return -1;
    }

    private static long boxSize(byte[] data, int at) {
        return read(data, at, 4);
    }

    private static boolean type(byte[] data, int at, String name) {
        for (int i = 0; i < 4; i++) {
            if (data[at + i] != name.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static long read(byte[] data, int at, int length) {
        long value = 0L;
        for (int i = 0; i < length; i++) {
            value = value << 8 | data[at + i] & 0xFF;
        }
        return value;
    }
}
