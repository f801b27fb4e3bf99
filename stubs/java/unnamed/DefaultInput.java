// Stand-in for the media library's extractor input: reads and peeks a byte array.
package unnamed;

import java.io.EOFException;
import java.io.UncheckedIOException;

public final class DefaultInput {
    public final byte[] source;
    public int position;
    public int peekPosition;

    public DefaultInput(byte[] source) {
        this.source = source;
    }

    public final long getPosition() {
        return this.position;
    }

    public final long getLength() {
        return this.source.length;
    }

    /** Copies up to length bytes at the read position and moves past them; -1 at the end. */
    public final int read(byte[] target, int offset, int length) {
        int count = Math.min(length, this.source.length - this.position);
        if (count <= 0) {
            return -1;
        }
        System.arraycopy(this.source, this.position, target, offset, count);
        this.position += count;
        this.peekPosition = this.position;
        return count;
    }

    public final void peekFully(byte[] target, int offset, int length) {
        peekFully(target, offset, length, false);
    }

    /**
     * Copies the next length bytes after the last peek without moving the read position. Returns
     * false at the end of input when allowEndOfInput is set; otherwise running out fails.
     */
    public final boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        // Running short partway also returns false here; media3 returns false only when no byte is
        // left, and otherwise throws a checked EOFException, not a wrapped one.
        if (this.peekPosition + length > this.source.length) {
            if (allowEndOfInput) {
                return false;
            }
            throw new UncheckedIOException(new EOFException());
        }
        System.arraycopy(this.source, this.peekPosition, target, offset, length);
        this.peekPosition += length;
        return true;
    }
}
