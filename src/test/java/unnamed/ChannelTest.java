package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /** What the Dart side reads from an answer: "ok", "error" or "none", and the value. */
    static final class Got implements MethodResult {
        String how;
        Object value;
        String message;

        public void success(Object result) {
            how = "ok";
            value = result;
        }

        public void error(String code, String message, Object details) {
            how = code;
            this.message = message;
            value = details;
        }

        public void notImplemented() {
            how = "none";
        }
    }

    /** Plays the Dart side: sends an encoded call on the channel and decodes the answer. */
    static Got call(MessengerHost messenger, String channel, MethodCodec codec, String method, Object args) {
        Got got = new Got();
        messenger.fromDart(channel, codec.encodeMethodCall(new MethodCall(method, args)), reply -> codec.decodeEnvelope(reply, got));
        return got;
    }

    static final MethodCallHandler ECHO = (call, result) -> {
        if (call.method.equals("echo")) {
            result.success(call.arguments);
        } else if (call.method.equals("fail")) {
            result.error("bad", "no good", 7);
        } else if (call.method.equals("throw")) {
            throw new IllegalStateException("boom");
        } else {
            result.notImplemented();
        }
    };

    @Test
    public void binaryCodecCarriesCallsAndAnswers() {
        MessengerHost messenger = new MessengerHost();
        new MethodChannelWrapper(messenger, "app", ProcessTextCodec.INSTANCE).setCallHandler(ECHO);
        Map<String, Object> args = new HashMap<>();
        args.put("bytes", new byte[] {1, 2, 3});
        args.put("list", Arrays.asList(null, true, false, 5, 1L << 40, 2.5, "é".repeat(300)));
        Map<?, ?> echoed = (Map<?, ?>) call(messenger, "app", ProcessTextCodec.INSTANCE, "echo", args).value;
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) echoed.get("bytes"));
        assertEquals(args.get("list"), echoed.get("list"));
        Got failed = call(messenger, "app", ProcessTextCodec.INSTANCE, "fail", null);
        assertEquals("bad", failed.how);
        assertEquals("no good", failed.message);
        assertEquals(7, failed.value);
        assertEquals("none", call(messenger, "app", ProcessTextCodec.INSTANCE, "other", null).how);
        // A handler's RuntimeException comes back as an error envelope that carries the stack trace.
        ByteBuffer[] thrown = new ByteBuffer[1];
        messenger.fromDart("app", ProcessTextCodec.INSTANCE.encodeMethodCall(new MethodCall("throw", null)), reply -> thrown[0] = reply);
        assertTrue(new String(thrown[0].array(), StandardCharsets.UTF_8).contains("at unnamed.ChannelTest"));
        Got error = new Got();
        ProcessTextCodec.INSTANCE.decodeEnvelope(thrown[0], error);
        assertEquals("error", error.how);
        assertEquals("boom", error.message);
    }

    @Test
    public void jsonCodecCarriesCallsAndAnswers() throws Exception {
        MessengerHost messenger = new MessengerHost();
        new MethodChannelWrapper(messenger, "flutter/platform", PlatformChannelCodec.INSTANCE).setCallHandler(ECHO);
        JSONObject args = new JSONObject().put("a", 1).put("s", "x\"y").put("n", JSONObject.NULL);
        JSONObject echoed = (JSONObject) call(messenger, "flutter/platform", PlatformChannelCodec.INSTANCE, "echo", args).value;
        assertEquals(args.toString(), echoed.toString());
        Got failed = call(messenger, "flutter/platform", PlatformChannelCodec.INSTANCE, "fail", null);
        assertEquals("bad", failed.how);
        assertEquals(7, failed.value);
        assertEquals("none", call(messenger, "flutter/platform", PlatformChannelCodec.INSTANCE, "other", null).how);
        Got thrown = call(messenger, "flutter/platform", PlatformChannelCodec.INSTANCE, "throw", null);
        assertEquals("error", thrown.how);
        assertEquals("boom", thrown.message);
        assertNull(thrown.value);
    }
}
