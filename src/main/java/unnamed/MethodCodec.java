/*
 * Converts method calls, success and error envelopes, and plain messages to ByteBuffers and back.
 * Each implementation encodes and decodes its own byte layout, so both ends of a channel must use
 * the same codec.
 */
package unnamed;

import java.nio.ByteBuffer;

/** Turns method calls, their answers and plain messages into bytes and back. */
public interface MethodCodec {
    ByteBuffer encodeMethodCall(MethodCall call);

    MethodCall decodeCall(ByteBuffer message);

    ByteBuffer encodeSuccess(Object result);

    /**
     * Implementations in this document leave the stack trace out when it is null, which gives
     * three error values instead of four.
     */
    ByteBuffer encodeError(String errorCode, String errorMessage, Object errorDetails, String stackTrace);

    /** Hands a decoded success or error envelope to the result; a null envelope is notImplemented. */
    void decodeEnvelope(ByteBuffer envelope, MethodResult result);

    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);

    /** The error that a handler's exception becomes: code "error", no details, and its stack trace. */
    default ByteBuffer encodeError(String errorMessage, String stackTrace) {
        return encodeError("error", errorMessage, null, stackTrace);
    }
}
