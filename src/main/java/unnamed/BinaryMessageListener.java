/*
 * Called once for each incoming message; the listener is the one that answers it, through reply.
 */
package unnamed;

import java.nio.ByteBuffer;

/** Receives the encoded messages that arrive on a channel and answers each through its reply. */
public interface BinaryMessageListener {
    void onMessage(ByteBuffer message, BinaryReplyCallback reply);
}
