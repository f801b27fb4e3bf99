package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import java.util.Collections;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /** What the Dart side reads from an answer: "ok", "code|message" or "none", and the value. */
    static final class Got implements MethodResult {
        String how;
        Object value;

        public void success(Object result) {
            how = "ok";
            value = result;
        }

        public void error(String code, String message, Object details) {
            how = code + "|" + message;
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

    @Test
    public void callsAndAnswersCrossTheChannelInBothCodecs() throws Exception {
        MethodCallHandler handler = (call, result) -> {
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
        MessengerHost messenger = new MessengerHost();
        MethodCodec[] codecs = {ProcessTextCodec.INSTANCE, PlatformChannelCodec.INSTANCE};
        for (MethodCodec codec : codecs) {
            String channel = codec.getClass().getName();
            new MethodChannelWrapper(messenger, channel, codec).setCallHandler(handler);
            Got failed = call(messenger, channel, codec, "fail", null);
            assertEquals("bad|no good", failed.how);
            assertEquals(7, failed.value);
            assertEquals("none", call(messenger, channel, codec, "other", null).how);
            // A handler's RuntimeException comes back as an error that carries the stack trace.
            ByteBuffer[] thrown = new ByteBuffer[1];
            messenger.fromDart(channel, codec.encodeMethodCall(new MethodCall("throw", null)), reply -> thrown[0] = reply);
            assertTrue(new String(thrown[0].array(), StandardCharsets.UTF_8).contains("at unnamed.ChannelTest"));
            Got error = new Got();
            codec.decodeEnvelope(thrown[0], error);
            assertEquals("error|boom", error.how);
        }
        Map<String, Object> args = new HashMap<>();
        args.put("bytes", new byte[] {1, 2, 3});
        args.put("list", Arrays.asList(null, true, false, 5, 1L << 40, 2.5, "é".repeat(300)));
        Map<?, ?> echoed = (Map<?, ?>) call(messenger, codecs[0].getClass().getName(), codecs[0], "echo", args).value;
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) echoed.get("bytes"));
        assertEquals(args.get("list"), echoed.get("list"));
        JSONObject json = new JSONObject().put("a", 1).put("s", "x\"y").put("n", JSONObject.NULL);
        assertEquals(json.toString(), call(messenger, codecs[1].getClass().getName(), codecs[1], "echo", json).value.toString());
    }

    @Test
    public void constructorsRegisterThePlatformChannels() throws Exception {
        MessengerHost messenger = new MessengerHost();
        MediaPlayerController platform = new MediaPlayerController(messenger, 20);
        MediaPlayerController localization = new MediaPlayerController(messenger, 21);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "a.Translate";
        info.activityInfo.packageName = "a";
        info.nonLocalizedLabel = "Translate";
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), info);
        new MediaPlayerController(messenger, pm);
        JSONObject style = new JSONObject().put("statusBarColor", 5).put("statusBarIconBrightness", "Brightness.dark")
                .put("systemNavigationBarColor", JSONObject.NULL);
        assertEquals("ok", call(messenger, "flutter/platform", PlatformChannelCodec.INSTANCE, "SystemChrome.setSystemUIOverlayStyle", style).how);
        PluginState decoded = (PluginState) platform.media;
        assertEquals(Integer.valueOf(5), decoded.statusBarColor);
        assertEquals(Brightness.DARK, decoded.statusBarIconBrightness);
        assertNull(decoded.navigationBarColor);
        assertNull(decoded.navigationBarDividerColor);
        assertEquals("ok", call(messenger, "flutter/platform", PlatformChannelCodec.INSTANCE, "SystemChrome.setEnabledSystemUIOverlays",
                new JSONArray().put("SystemUiOverlay.bottom")).how);
        assertEquals(Collections.singletonList(SystemUiOverlay.BOTTOM_OVERLAYS), platform.media);
        localization.media = RuntimeEnvironment.getApplication();
        // The app has no string resources, so a key's lookup answers null rather than notImplemented.
        Got string = call(messenger, "flutter/localization", PlatformChannelCodec.INSTANCE, "Localization.getStringResource", new JSONObject().put("key", "title"));
        assertEquals("ok", string.how);
        assertNull(string.value);
        assertEquals("none", call(messenger, "flutter/localization", PlatformChannelCodec.INSTANCE, "other", null).how);
        Got actions = call(messenger, "flutter/processtext", ProcessTextCodec.INSTANCE, "ProcessText.queryTextActions", null);
        assertEquals(Collections.singletonMap("a.Translate", "Translate"), actions.value);
    }
}
