/*
 * Tests each method channel of MainActivity by playing the Dart side. Every test installs the
 * in-memory keystore and launches the activity. call then encodes a method with named arguments
 * and sends it through the engine's messenger on one of six channels. It idles the main looper and
 * flattens the reply into the outcome, the value or error code, and the error message.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import ca.bribefen.sealwire.MainActivity;
import ca.bribefen.sealwire.Watch;

import java.io.File;
import java.nio.file.Files;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ChannelHandlerTest {
    /**
     * call's kind indexes this array (0 key, 1 watch, 2 save, 3 call, 4 screen, 5 video), so the
     * order must not change.
     */
    static final String[] CHANNELS = {"sealwire/key", "sealwire/watch", "sealwire/save", "sealwire/call",
            "sealwire/screen", "sealwire/video"};
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // Reinstalled before each launch, since one test removes the provider.
        MemoryKeyStore.install();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Plays the Dart side: sends the encoded call on the kind's channel through the engine's
     * messenger; answers what the Dart side decodes: [outcome, value or code, message].
     */
    private Object[] call(int kind, String method, Object... pairs) {
        Map<String, Object> args = new HashMap<>();
        // Arguments come as alternating names and values, so ("base", "  ") gives {base: "  "}; an
        // odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            args.put((String) pairs[i], pairs[i + 1]);
        }
        MediaPlayerControllerTest.Got got = MediaPlayerControllerTest.call(activity.flutterEngine.messenger, CHANNELS[kind],
                ProcessTextCodec.INSTANCE, method, args);
        // Idling lets work posted to the main thread finish before got is read.
        shadowOf(Looper.getMainLooper()).idle();
        String[] error = String.valueOf(got.how).split("\\|", 2);
        // An error's how holds code|message, and splitting at the first bar only keeps any later
        // bars in the message; other outcomes, such as "ok" or "none", keep how and the value.
        return error.length == 2 ? new Object[] {"error", error[0], error[1]} : new Object[] {got.how, got.value, null};
    }

    @Test
    public void stateKeyIsKeptUntilForgotten() {
        byte[] first = (byte[]) call(0, "bytes")[1];
        // The state key is 32 bytes long; startedOver is true only on the first read, and the same
        // bytes come back until forget deletes the alias of the wrapping key.
        assertEquals(32, first.length);
        assertEquals(true, call(0, "startedOver")[1]);
        assertArrayEquals(first, (byte[]) call(0, "bytes")[1]);
        assertEquals(false, call(0, "startedOver")[1]);
        assertEquals(true, call(0, "forget")[1]);
        assertFalse(MemoryKeyStore.KEYS.containsKey("sealwire.state.wrap"));
        byte[] second = (byte[]) call(0, "bytes")[1];
        assertFalse(java.util.Arrays.equals(first, second));
        assertEquals("Android Keystore, trusted execution environment", call(0, "where")[1]);
        // Without the keystore provider, reading the key fails with code state-key; the finally
        // block reinstalls the provider even if the assert fails.
        Security.removeProvider("AndroidKeyStore");
        try {
            assertEquals("state-key", call(0, "bytes")[1]);
        } finally {
            MemoryKeyStore.install();
        }
    }

    @Test
    public void watchRegistersStopsAndForgets() {
        Application app = activity.getApplication();
        SharedPreferences preferences = app.getSharedPreferences("sealwire.watch", 0);
        // A blank or missing base fails with code watch, and no token is given before registering.
        assertEquals("watch", call(1, "register", "base", "  ")[1]);
        assertEquals("watch", call(1, "register")[1]);
        assertNull(call(1, "token")[1]);
        // Registering trims the trailing slashes from the base, stores the token and base, and
        // starts the Watch service.
        String token = (String) call(1, "register", "base", "http://relay.test//")[1];
        assertEquals(token, preferences.getString("token", null));
        assertEquals("http://relay.test", preferences.getString("base", null));
        assertEquals(Watch.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(token, call(1, "token")[1]);
        call(1, "stop");
        // After stop, the channel has sent the stop action and answers no token; forget then
        // removes the base.
        assertEquals("ca.bribefen.sealwire.WATCH_STOP", shadowOf(app).getNextStartedService().getAction());
        assertNull(call(1, "token")[1]);
        call(1, "forget");
        assertFalse(preferences.contains("base"));
    }

    @Test
    public void savesDownloads() throws Exception {
        // The media store's first download row takes what the app writes.
        java.io.ByteArrayOutputStream written = new java.io.ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(android.content.ContentUris.withAppendedId(
                android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), written);
        // The answer is the saved file's relative path; a blank name fails with bad-call.
        assertEquals("Download/note.txt", call(2, "save", "bytes", new byte[]{1, 2}, "name", "note.txt", "mime", "text/plain")[1]);
        assertArrayEquals(new byte[]{1, 2}, written.toByteArray());
        assertEquals("bad-call", call(2, "save", "bytes", new byte[]{1}, "name", " ", "mime", "text/plain")[1]);
        // SDK_INT is static, so it is forced to 28 only inside try and then set back to 35, the
        // level that screenChannelAnswers expects in platformNote.
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 28);
        try {
            // A folder that is not there makes the write fail.
            assertEquals("no", call(2, "save", "bytes", new byte[]{1}, "name", "none/a", "mime", "text/plain")[1]);
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void screenChannelAnswers() {
        assertEquals(true, call(4, "isProtected")[1]);
        assertEquals("Android secure window (FLAG_SECURE), API 35", call(4, "platformNote")[1]);
        assertEquals(0, call(4, "repair")[1]);
        // For trace and for an unknown method only the outcome is checked: ok for trace and none
        // for the unknown one.
        assertEquals("ok", call(4, "trace")[0]);
        assertEquals("none", call(4, "other")[0]);
    }

    @Test
    public void callChannelAnswersOnce() {
        SharedPreferences preferences = activity.getSharedPreferences("sealwire.watch", 0);
        preferences.edit().putString("missed_away", "[{\"at\":1}]").commit();
        // missedWhileAway answers the stored list once, then an empty list.
        assertEquals("[{\"at\":1}]", call(3, "missedWhileAway")[1]);
        assertEquals("[]", call(3, "missedWhileAway")[1]);
        activity.setIntent(new Intent("ca.bribefen.sealwire.ANSWER_CALL"));
        // asked reports an answer intent once, then an empty string.
        assertEquals("answer", call(3, "asked")[1]);
        assertEquals("", call(3, "asked")[1]);
        activity.callPending = true;
        activity.callActive = true;
        // forACall answers true once while the call is pending and active, then false.
        assertEquals(true, call(3, "forACall")[1]);
        assertEquals(false, call(3, "forACall")[1]);
        // done ends the call but leaves the cover until uncover removes it.
        call(3, "done");
        assertFalse(activity.callActive);
        assertNotNull(activity.coverView);
        call(3, "uncover");
        assertNull(activity.coverView);
        Watch.pendingCall = new PendingCall("p", 1L);
        // hush clears Watch's pending call.
        call(3, "hush");
        assertNull(Watch.pendingCall);
        String[] heard = new String[1];
        // A Dart-side handler on the call channel records each method that the activity sends,
        // here for the RINGING and ANSWER_CALL intents.
        activity.flutterEngine.messenger.setDartHandler("sealwire/call", (message, reply) ->
                heard[0] = ProcessTextCodec.INSTANCE.decodeCall(message).method);
        controller.newIntent(new Intent("ca.bribefen.sealwire.RINGING"));
        assertEquals("ringing", heard[0]);
        controller.newIntent(new Intent("ca.bribefen.sealwire.ANSWER_CALL"));
        assertEquals("answer", heard[0]);
    }

    @Test
    public void videoIsLookedAtAndShrunk() throws Exception {
        File video = new File(activity.getCacheDir(), "in.mp4");
        Files.write(video.toPath(), new byte[]{9, 8, 7});
        File empty = new File(activity.getCacheDir(), "empty.mp4");
        Files.write(empty.toPath(), new byte[0]);
        File tooLong = new File(activity.getCacheDir(), "long.mp4");
        Files.write(tooLong.toPath(), new byte[1]);
        // Key 9 is the duration, as in VideoInfo: 4000 ms, 0 ms, and 185000 ms, which is 185 s or
        // 3 min 5 s and so over the two-minute limit of 120000 ms.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()), 9, "4000");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(empty.getPath()), 9, "0");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(tooLong.getPath()), 9, "185000");
        assertEquals(4000, ((Number) ((Map) call(5, "look", "path", video.getPath())[1]).get("ms")).intValue());
        // A missing file fails look with code unreadable; the checks made by shrink are read from
        // the error message at index 2.
        assertEquals("unreadable", call(5, "look", "path", "/nowhere.mp4")[1]);
        assertEquals("That video could not be read.", call(5, "shrink", "path", "/nowhere.mp4")[2]);
        assertEquals("That file does not look like a video.", call(5, "shrink", "path", empty.getPath())[2]);
        assertEquals("That video is 3 min 5 s. Sealwire sends up to two minutes.",
                call(5, "shrink", "path", tooLong.getPath())[2]);
        // Shrinking the good video yields a path in the cache directory, and that file holds the
        // same three bytes.
        Object[] shrunk = call(5, "shrink", "path", video.getPath());
        File out = new File((String) shrunk[1]);
        assertEquals(activity.getCacheDir(), out.getParentFile());
        assertArrayEquals(new byte[]{9, 8, 7}, Files.readAllBytes(out.toPath()));
    }
}
