// Stand-in for the media library's parsable byte array: a byte array read from a position up to a limit.
package unnamed;

public final class ByteReader {
    public byte[] data;
    public int position;
    public int limit;

    public ByteReader() {
        this.data = new byte[0];
    }

    public ByteReader(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /** Makes limit bytes readable from 0, growing the array only when it is too small. */
    public final void resetTo(int limit) {
        resetWith(limit, this.data.length < limit ? new byte[limit] : this.data);
    }

    public final void resetWith(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public final int bytesLeft() {
        return this.limit - this.position;
    }

    public final void skip(int count) {
        moveTo(this.position + count);
    }

    public final void moveTo(int position) {
        Failures.argument("Position out of range", position >= 0 && position <= this.limit);
        this.position = position;
    }

    public final int readUnsignedByte() {
        return this.data[this.position++] & 0xFF;
    }

    public final int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    /** Reads four bytes, most significant first. */
    public final int readInt() {
        return (readUnsignedShort() << 16) | readUnsignedShort();
    }
}
