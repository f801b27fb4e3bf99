/*
 * Encodes every message as UTF-8 JSON text and decodes it with JSONTokener. Method calls and
 * envelopes are built as JSONObject or JSONArray and passed through encodeMessage and
 * decodeMessage, so they share the same text form and null handling. Malformed input surfaces as
 * IllegalArgumentException rather than JSONException.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The JSON method codec: a call is {"method": name, "args": arguments}, a success is [result] and
 * an error is [code, message, details] with the stack trace as a fourth element when there is one.
 * Arguments stay JSON values (JSONObject, JSONArray, strings, numbers, booleans; JSON null is null).
 */
public final class PlatformChannelCodec implements MethodCodec {
    /**
     * The only instance; the constructor is private.
     */
    public static final PlatformChannelCodec INSTANCE = new PlatformChannelCodec();

    private PlatformChannelCodec() {
    }

    @Override
    public ByteBuffer encodeMessage(Object message) {
        // A null message becomes a null buffer, not the text "null". decodeMessage maps a null
        // buffer back to null.
        if (message == null) {
            return null;
        }
        Object wrapped = JSONObject.wrap(message);
        // A bare string is written as a quoted JSON string, as every other value is written as JSON.
        String text = wrapped instanceof String ? JSONObject.quote((String) wrapped) : String.valueOf(wrapped);
        return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // All remaining bytes are consumed, which moves the caller's buffer position to its limit.
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            Object value = new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
            // JSON null is turned into Java null so callers never see JSONObject.NULL.
            return value == JSONObject.NULL ? null : value;
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public ByteBuffer encodeMethodCall(MethodCall call) {
        try {
            JSONObject map = new JSONObject();
            map.put("method", call.method);
            // Null arguments are wrapped to JSON null, so the "args" key is still written and
            // decodeCall maps it back to null.
            map.put("args", JSONObject.wrap(call.arguments));
            return encodeMessage(map);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    @Override
    public MethodCall decodeCall(ByteBuffer message) {
        Object json = decodeMessage(message);
        // The decoded value must be an object with a string "method". A missing "args" comes back
        // from opt as null.
        if (json instanceof JSONObject) {
            JSONObject map = (JSONObject) json;
            Object method = map.opt("method");
            Object args = map.opt("args");
            if (method instanceof String) {
                return new MethodCall((String) method, args == JSONObject.NULL ? null : args);
            }
        }
        throw new IllegalArgumentException("Invalid method call: " + json);
    }

    @Override
    public ByteBuffer encodeSuccess(Object result) {
        // Example: a result of 5 is sent as [5], and a null result as [null].
        return encodeMessage(new JSONArray().put(JSONObject.wrap(result)));
    }

    @Override
    public ByteBuffer encodeError(String errorCode, String errorMessage, Object errorDetails, String stackTrace) {
        // Example: ("bad", "oops", null, null) gives ["bad","oops",null], and a non-null stack
        // trace adds a fourth element.
        JSONArray array = new JSONArray().put(errorCode).put(JSONObject.wrap(errorMessage)).put(JSONObject.wrap(errorDetails));
        if (stackTrace != null) {
            array.put(stackTrace);
        }
        return encodeMessage(array);
    }

    @Override
    public void decodeEnvelope(ByteBuffer envelope, MethodResult result) {
        // A null envelope means no handler answered.
        if (envelope == null) {
            result.notImplemented();
            return;
        }
        Object json = decodeMessage(envelope);
        if (!(json instanceof JSONArray)) {
            throw new IllegalArgumentException("Invalid envelope: " + json);
        }
        JSONArray array = (JSONArray) json;
        // One element means success. Three or more, with a string code first, means an error, and
        // any fourth element is not read.
        if (array.length() == 1) {
            result.success(array.isNull(0) ? null : array.opt(0));
        } else if (array.length() >= 3 && array.opt(0) instanceof String) {
            // isNull is checked before optString so that a JSON null message reaches the result as
            // null rather than as text. Example: ["e",null,{"k":1}] calls error with code e,
            // message null and that object.
            result.error((String) array.opt(0), array.isNull(1) ? null : array.optString(1), array.isNull(2) ? null : array.opt(2));
        } else {
            throw new IllegalArgumentException("Invalid envelope: " + json);
        }
    }
}
