package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import dev.fluttercommunity.plus.share.SharePlusPendingIntent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControllerJobsTest {
    static final MethodCodec CODEC = ProcessTextCodec.INSTANCE;

    static ChannelTest.Got call(MessengerHost messenger, String method, Object args) {
        return ChannelTest.call(messenger, "c", CODEC, method, args);
    }

    static MessengerHost channelTo(MethodCallHandler handler) {
        MessengerHost messenger = new MessengerHost();
        new MethodChannelWrapper(messenger, "c", CODEC).setCallHandler(handler);
        return messenger;
    }

    @Test
    public void keyboardStateComesFromTheFirstResponder() {
        KeyboardStateResponder responder = new KeyboardStateResponder();
        LazyHolder holder = new LazyHolder(() -> new MultiHandler(new KeyEventResponder[] {responder}));
        MessengerHost messenger = channelTo(new MediaPlayerController(holder));
        assertEquals(Collections.emptyMap(), call(messenger, "getKeyboardState", null).value);
        holder.get();
        responder.sendKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B, 0, 0, 0, 48), new PendingReply());
        assertEquals(Collections.singletonMap(48L, (long) KeyEvent.KEYCODE_B), call(messenger, "getKeyboardState", null).value);
        assertEquals("none", call(messenger, "other", null).how);
    }

    @Test
    public void shareLaunchesTheSheetAndAnswersThroughTheManager() {
        Application app = RuntimeEnvironment.getApplication();
        ShareResultManager manager = new ShareResultManager();
        PluginState state = new PluginState(app, CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()));
        MessengerHost messenger = channelTo(new MediaPlayerController(state, manager));
        ChannelTest.Got first = call(messenger, "share", Collections.singletonMap("text", "hello"));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("hello", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        assertNull(first.how);
        // A second share while the first waits answers the first as unavailable.
        ChannelTest.Got second = call(messenger, "share", Collections.singletonMap("text", "again"));
        assertEquals("dev.fluttercommunity.plus/share/unavailable", first.value);
        new SharePlusPendingIntent().onReceive(app, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("p", "p.Chat")));
        assertTrue(manager.onActivityResult(ShareResultManager.REQUEST_CODE));
        assertEquals("p/p.Chat", second.value);
        ChannelTest.Got failed = call(messenger, "share", Collections.singletonMap("subject", "no text"));
        assertEquals("Share failed", failed.how);
        assertEquals("none", call(messenger, "other", new HashMap<>()).how);
        ChannelTest.Got refused = call(messenger, "share", "text");
        assertEquals("Map arguments expected", refused.message);
    }

    @Test
    public void keyEventsGoToTheKeyEventChannel() throws Exception {
        MessengerHost messenger = new MessengerHost();
        JSONObject[] sent = new JSONObject[1];
        messenger.setDartHandler("flutter/keyevent", (message, reply) -> {
            sent[0] = (JSONObject) PlatformChannelCodec.INSTANCE.decodeMessage(message);
            reply.reply(PlatformChannelCodec.INSTANCE.encodeMessage(Collections.singletonMap("handled", true)));
        });
        MediaPlayerController keys = new MediaPlayerController(new KeyEventChannelHolder(messenger));
        PendingReply reply = new PendingReply();
        keys.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A), reply);
        assertEquals("keyup", sent[0].get("type"));
        assertEquals("android", sent[0].get("keymap"));
        assertEquals(KeyEvent.KEYCODE_A, sent[0].get("keyCode"));
        assertEquals("a", sent[0].get("character"));
        assertEquals(true, reply.payload);
        sent[0] = null;
        PendingReply other = new PendingReply();
        keys.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A), other);
        assertEquals(false, other.payload);
        assertNull(sent[0]);
    }

    @Test
    public void eventStreamKeepsTheSinkWhileListened() {
        MediaPlayerController stream = new MediaPlayerController(7, false);
        EventSink sink = new EventSink() {
            public void success(Object event) {
            }

            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            public void endOfStream() {
            }
        };
        stream.onListen(null, sink);
        assertSame(sink, stream.link);
        stream.onCancel(null);
        assertNull(stream.link);
    }

    @Test
    public void eglObjectsComeFromTheSharedHelper() {
        MediaPlayerController gl = new MediaPlayerController(19);
        assertSame(gl.createEglContext(null, 0, null), gl.createEglContext(null, 1, new int[0]));
        GlTextureData buffer = gl.obtainBuffer(4, 640, 480);
        assertEquals(4, buffer.texId);
        assertEquals(480, buffer.height);
        assertNotNull(gl.createPlatformSurface(null, null, 0, false));
        assertNotNull(gl.createWindowSurface(null, null));
        assertFalse(new MediaPlayerController(16, new PrimaryViewsController(), new SecondaryViewsController()).isSurfaceControlEnabled());
    }

    @Test
    public void systemChromeAndSmallParts() throws Exception {
        JSONArray overlays = new JSONArray().put("SystemUiOverlay.bottom").put("SystemUiOverlay.top");
        assertEquals(java.util.Arrays.asList(SystemUiOverlay.BOTTOM_OVERLAYS, SystemUiOverlay.TOP_OVERLAYS),
                MediaPlayerController.decodeSystemUiOverlays(null, overlays));
        PluginState style = MediaPlayerController.decodeSystemChromeStyle(null,
                new JSONObject().put("systemNavigationBarColor", 3).put("statusBarColor", JSONObject.NULL));
        assertEquals(Integer.valueOf(3), style.navigationBarColor);
        assertNull(style.statusBarColor);
        assertNull(style.navigationBarContrastEnforced);
        MediaPlayerController entries = new MediaPlayerController(1, Brightness.values(), null);
        assertSame(entries.getEntries(), entries.getEntries());
        assertEquals(Brightness.DARK, entries.getEntries().get(1));
        MediaPlayerController map = new MediaPlayerController(2);
        ((Map<Object, Object>) map.link).put("k", "v");
        assertSame(map.getUnmodifiableMap(), map.getUnmodifiableMap());
        assertEquals("v", map.getUnmodifiableMap().get("k"));
        map.clear();
        assertNull(map.link);
        Application app = RuntimeEnvironment.getApplication();
        ComponentDependency dependency = new ComponentDependency() { };
        ContextComponent component = (ContextComponent) new MediaPlayerController(3, new ContextHolder(app),
                new LazyHolder(() -> dependency)).get();
        assertSame(app, component.context);
        assertSame(dependency, component.dependency);
        View view = new View(app);
        CallbackAdapter adapter = new CallbackAdapter(6, null);
        MediaPlayerController ime = new MediaPlayerController(view, app.getSystemService(InputMethodManager.class), adapter);
        assertSame(ime, adapter.target);
        assertFalse(view.isAutoHandwritingEnabled());
    }

    @Test
    public void platformViewCallsReachBothControllers() {
        PrimaryViewsController primary = new PrimaryViewsController();
        SecondaryViewsController secondary = new SecondaryViewsController();
        MediaPlayerController views = new MediaPlayerController(16, primary, secondary);
        views.onViewRemoved(7);
        assertEquals(7, secondary.viewId);
        views.dispatchEvent(new PointerPacket(9));
        assertEquals(9, secondary.viewId);
        assertEquals(java.util.Arrays.asList("onViewRemoved 7", "dispatchEvent 9"), primary.delegate.calls);
        primary.views.add(9);
        assertTrue(views.isViewPresent(9));
        views.setPipMode(true);
        assertTrue(primary.enabled);
        try {
            views.createPlatformView(new ViewCreationRequest(1, "map"));
        } catch (IllegalStateException e) {
            assertEquals("Trying to create a platform view of unregistered type: map", e.getMessage());
        }
    }
}
