/*
 * Byte buffer paired with flags and a timestamp; note that the constructor takes the timestamp
 * first, then the buffer and the flags.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class TimedBuffer {
    public final ByteBuffer buffer;
    public final int flags;
    public final long timestamp;

    public TimedBuffer(long timestamp, ByteBuffer buffer, int flags) {
        this.buffer = buffer;
        this.flags = flags;
        this.timestamp = timestamp;
    }
}
