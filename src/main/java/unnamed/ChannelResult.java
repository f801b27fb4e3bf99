/*
 * Turns a handler's success, error or notImplemented into one encoded reply to the caller.
 */
package unnamed;

/** Answers one method call through its reply callback, encoded by the channel's codec. */
public final class ChannelResult implements MethodResult {
    public final MediaPlayerController owner;
    public final BinaryReplyCallback reply;

    public ChannelResult(int kind, MediaPlayerController owner, BinaryReplyCallback reply) {
        this.owner = owner;
        this.reply = reply;
    }

    /** The owner is the incoming channel's controller, whose media is the channel. */
    private MethodCodec codec() {
        // The codec is read on every answer, so media must already hold the MethodChannelWrapper
        // when the handler replies.
        return ((MethodChannelWrapper) this.owner.media).codec;
    }

    @Override
    public void success(Object result) {
        this.reply.reply(codec().encodeSuccess(result));
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        this.reply.reply(codec().encodeError(errorCode, errorMessage, errorDetails, null));
    }

    @Override
    public void notImplemented() {
        // A null reply, not an encoded error, tells the sender that no handler implemented the
        // method.
        this.reply.reply(null);
    }
}
