/*
 * Joins a messenger, a channel name and a codec: outgoing calls and messages are encoded before
 * sending and their answers decoded on return, while incoming calls reach a handler through a
 * controller registered under the name.
 */
package unnamed;

/** A named method channel on a messenger: its codec turns calls and answers into bytes. */
public final class MethodChannelWrapper {
    public final MessengerHost messenger;
    public final String name;
    public final MethodCodec codec;

    public MethodChannelWrapper(MessengerHost messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /**
     * Calls on this channel go to the handler through an incoming-channel controller (kind 3),
     * whose onMessage decodes each call and answers it; null takes the channel's handler away.
     */
    public final void setCallHandler(MethodCallHandler handler) {
        this.messenger.setMessageHandler(this.name, handler == null ? null : new MediaPlayerController(this, handler, 3, false));
    }

    /** Sends a method call to the Dart side; its answer, if a callback is given, goes there. */
    public final void invokeMethod(String method, Object arguments, MethodResult callback) {
        // Without a callback the call is sent with no reply handler, so any answer is dropped;
        // with one, decodeEnvelope turns the reply bytes into the callback's result.
        this.messenger.send(this.name, this.codec.encodeMethodCall(new MethodCall(method, arguments)),
                callback == null ? null : reply -> this.codec.decodeEnvelope(reply, callback));
    }

    /** Sends a plain message (the key event channel's); the decoded answer goes to the reply. */
    public final void send(Object message, ReplyAdapter reply) {
        // Plain messages use encodeMessage and decodeMessage, not the method-call envelope.
        this.messenger.send(this.name, this.codec.encodeMessage(message),
                reply == null ? null : answer -> reply.reply(this.codec.decodeMessage(answer)));
    }
}
