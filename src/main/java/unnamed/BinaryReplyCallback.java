/*
 * ChannelResult calls this with encoded successes and errors, and with null for notImplemented.
 */
package unnamed;

import java.nio.ByteBuffer;

/** Takes the encoded answer to a message; null means that nobody handled it. */
public interface BinaryReplyCallback {
    void reply(ByteBuffer reply);
}
