// Stand-in for the Flutter engine's binary messenger: the Dart side is played by the caller.
package unnamed;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * The app sets a handler for each channel name and sends messages to the Dart side. A caller
 * playing the Dart side sends an encoded message to the app with fromDart, and answers what the
 * app sends by setting a Dart handler for that channel.
 */
public final class MessengerHost {
    public final HashMap<String, BinaryMessageListener> handlers = new HashMap<>();
    public final HashMap<String, BinaryMessageListener> dartHandlers = new HashMap<>();

    public final void setMessageHandler(String channel, BinaryMessageListener handler) {
        if (handler == null) {
            this.handlers.remove(channel);
        } else {
            this.handlers.put(channel, handler);
        }
    }

    /** The app's message to the Dart side; with no Dart handler the answer is null, as unhandled. */
    public final void send(String channel, ByteBuffer message, BinaryReplyCallback callback) {
        BinaryMessageListener dart = this.dartHandlers.get(channel);
        BinaryReplyCallback reply = callback == null ? answer -> { } : callback;
        if (dart == null) {
            reply.reply(null);
        } else {
            dart.onMessage(message, reply);
        }
    }

    /** A message from the Dart side to the app's handler for the channel; unhandled answers null. */
    public final void fromDart(String channel, ByteBuffer message, BinaryReplyCallback reply) {
        BinaryMessageListener handler = this.handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            // An exception from the handler reaches the caller here, whereas Flutter's messenger
            // catches it and answers empty.
            handler.onMessage(message, reply);
        }
    }

    public final void setDartHandler(String channel, BinaryMessageListener handler) {
        this.dartHandlers.put(channel, handler);
    }
}
