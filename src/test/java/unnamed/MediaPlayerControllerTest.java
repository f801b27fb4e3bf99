/*
 * Robolectric tests that drive the app's classes the way the Flutter engine and Android would.
 * Channel tests play the Dart side: call encodes a MethodCall, hands it to MessengerHost.fromDart
 * and decodes the reply into a Got, while engine tests launch MainActivity to reach its engine's
 * messenger. The other tests build MediaPlayerController directly with different argument sets
 * (player state, stream search, flow, media source, saved state, backend discovery, event store)
 * and check its media field or method results. Work posted to the main looper runs only when
 * idle() drains it, so several tests assert before and after that step.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import ca.bribefen.sealwire.MainActivity;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import dev.fluttercommunity.plus.share.SharePlusPendingIntent;
import io.flutter.embedding.engine.FlutterEngine;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowCollector;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * DevicePlayer is installed as the shadow for every MediaPlayer these tests create, so a speed
 * change behaves as that class's code shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaPlayerControllerTest.DevicePlayer.class)
public class MediaPlayerControllerTest {
    /**
     * The Robolectric application, whose package manager shadow the tests fill with activities and
     * services before querying it.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** What the Dart side reads from an answer: "ok", "code|message" or "none", and the value. */
    static final class Got implements MethodResult {
        /**
         * Stays null until the handler answers, so null here means the call is still open, which
         * the share test checks.
         */
        String how;
        /**
         * Holds the success result or the error details; notImplemented leaves it as it was.
         */
        Object value;

        public void success(Object result) {
            how = "ok";
            value = result;
        }

        /**
         * Code and message are joined with a bar so a test can compare both in one string or split
         * off the code.
         */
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
        // The reply callback may run long after fromDart returns, so the Got returned here is
        // filled in whenever the handler answers.
        messenger.fromDart(channel, codec.encodeMethodCall(new MethodCall(method, args)), reply -> codec.decodeEnvelope(reply, got));
        return got;
    }

    @Test
    public void aHandlersThrowComesBackAsAnErrorWithItsStackTrace() {
        MessengerHost messenger = new MessengerHost();
        ProcessTextCodec codec = ProcessTextCodec.INSTANCE;
        // The handler throws instead of answering, so the channel wrapper itself must turn the
        // exception into an error envelope.
        new MethodChannelWrapper(messenger, "c", codec).setCallHandler((call, result) -> {
            throw new IllegalStateException("boom");
        });
        // A one-slot array lets the lambda hand the raw reply out before it is decoded.
        ByteBuffer[] thrown = new ByteBuffer[1];
        messenger.fromDart("c", codec.encodeMethodCall(new MethodCall("throw", null)), reply -> thrown[0] = reply);
        // The raw envelope reads as UTF-8 text and carries the stack trace, including the frame of
        // this test class where the lambda threw.
        assertTrue(new String(thrown[0].array(), StandardCharsets.UTF_8).contains("at unnamed.MediaPlayerControllerTest"));
        Got error = new Got();
        codec.decodeEnvelope(thrown[0], error);
        // The decoded code is the fixed word error, while the message comes from the exception.
        assertEquals("error|boom", error.how);
    }

    /** The launched app, as the README's start brings it up: its engine holds the channels. */
    static MainActivity launch() {
        // setup() moves the activity from creation to resumed, after which its flutterEngine and
        // the engine's channel handlers exist.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The controller that answers the engine channel through its handler (the localization's is a HandlerBridge). */
    static MediaPlayerController channelController(MessengerHost messenger, String channel) {
        // Each channel's registered handler is a MediaPlayerController whose link is either a
        // HandlerBridge, unwrapped through its controller, or a CallbackAdapter, unwrapped through
        // its target; any other link fails the cast.
        Object handler = ((MediaPlayerController) messenger.handlers.get(channel)).link;
        return handler instanceof HandlerBridge ? ((HandlerBridge) handler).controller : (MediaPlayerController) ((CallbackAdapter) handler).target;
    }

    @Test
    public void engineChannelsAnswerThePlatformLocalizationAndProcessTextCalls() throws Exception {
        MainActivity activity = launch();
        MessengerHost messenger = activity.flutterEngine.messenger;
        PlatformChannelCodec json = PlatformChannelCodec.INSTANCE;
        // Brightness arrives as the Dart enum text, the navigation bar colour is an explicit JSON
        // null and the divider colour is absent.
        JSONObject style = new JSONObject().put("statusBarColor", 5).put("statusBarIconBrightness", "Brightness.dark")
                .put("systemNavigationBarColor", JSONObject.NULL);
        assertEquals("ok", call(messenger, "flutter/platform", json, "SystemChrome.setSystemUIOverlayStyle", style).how);
        MediaPlayerController platform = channelController(messenger, "flutter/platform");
        PluginState decoded = (PluginState) platform.media;
        // Trace: 5 stays 5, Brightness.dark becomes DARK, the JSON null gives null and the missing
        // divider key also gives null.
        assertEquals("5 DARK null null", decoded.statusBarColor + " " + decoded.statusBarIconBrightness + " "
                + decoded.navigationBarColor + " " + decoded.navigationBarDividerColor);
        assertEquals("ok", call(messenger, "flutter/platform", json, "SystemChrome.setEnabledSystemUIOverlays",
                new JSONArray().put("SystemUiOverlay.bottom")).how);
        // The platform controller's media now holds the decoded overlay list instead of the style
        // state.
        assertEquals(Collections.singletonList(SystemUiOverlay.BOTTOM_OVERLAYS), platform.media);
        // An overlay name with no match answers an error with code error rather than being
        // skipped.
        assertEquals("error", call(messenger, "flutter/platform", json, "SystemChrome.setEnabledSystemUIOverlays",
                new JSONArray().put("SystemUiOverlay.side")).how.split("\\|")[0]);
        // The app holds no string resources, so the lookup through the activity finds none.
        assertSame(activity, channelController(messenger, "flutter/localization").media);
        Got string = call(messenger, "flutter/localization", json, "Localization.getStringResource", new JSONObject().put("key", "title"));
        assertEquals("ok null", string.how + " " + string.value);
        ResolveInfo translate = new ResolveInfo();
        translate.activityInfo = new ActivityInfo();
        translate.activityInfo.name = "t.Translate";
        translate.nonLocalizedLabel = "Translate";
        // One activity registered for plain-text ACTION_PROCESS_TEXT gives queryTextActions
        // something to list: it answers a map from activity name to label.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), translate);
        assertEquals(Collections.singletonMap("t.Translate", "Translate"),
                call(messenger, "flutter/processtext", ProcessTextCodec.INSTANCE, "ProcessText.queryTextActions", null).value);
    }

    @Test
    public void keyEventsReachTheKeyboardStateAndTheDartSide() throws Exception {
        ProcessTextCodec codec = ProcessTextCodec.INSTANCE;
        // An engine whose activity has not handed it a keyboard yet answers the empty map.
        assertEquals(Collections.emptyMap(), call(new FlutterEngine(app).messenger, "flutter/keyboard", codec, "getKeyboardState", null).value);
        MainActivity activity = launch();
        MessengerHost messenger = activity.flutterEngine.messenger;
        List<String> sent = new ArrayList<>();
        // The test stands in for Dart on the key event channel: each event is decoded from JSON,
        // recorded as type, keymap, key code and character, and answered as handled.
        messenger.setDartHandler("flutter/keyevent", (message, reply) -> {
            JSONObject event = (JSONObject) PlatformChannelCodec.INSTANCE.decodeMessage(message);
            sent.add(event.optString("type") + " " + event.optString("keymap") + " " + event.optInt("keyCode") + " " + event.optString("character"));
            reply.reply(PlatformChannelCodec.INSTANCE.encodeMessage(Collections.singletonMap("handled", true)));
        });
        // The last constructor argument is scan code 48, which the keyboard state uses as its key,
        // with KEYCODE_B as the value.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B, 0, 0, 0, 48));
        // The state map holds Long keys and values, hence 48L and the long cast in the expected
        // map.
        assertEquals(Collections.singletonMap(48L, (long) KeyEvent.KEYCODE_B), call(messenger, "flutter/keyboard", codec, "getKeyboardState", null).value);
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_B, 0, 0, 0, 48));
        // Key up removes the scan code, leaving the empty map again.
        assertEquals(Collections.emptyMap(), call(messenger, "flutter/keyboard", codec, "getKeyboardState", null).value);
        // Both events reached Dart with key code 30 and character b, down before up.
        assertEquals(Arrays.asList("keydown android 30 b", "keyup android 30 b"), sent);
        // Any other method on the keyboard channel is reported as not implemented.
        assertEquals("none", call(messenger, "flutter/keyboard", codec, "other", null).how);
    }

    @Test
    public void shareOpensTheSheetAndAnswersWithTheChosenApp() throws Exception {
        MainActivity activity = launch();
        MessengerHost messenger = activity.flutterEngine.messenger;
        String channel = "dev.fluttercommunity.plus/share";
        ProcessTextCodec codec = ProcessTextCodec.INSTANCE;
        Got first = call(messenger, channel, codec, "share", Collections.singletonMap("text", "hello"));
        // The share stays open until the sheet returns, so no answer has arrived yet.
        assertNull(first.how);
        Got second = call(messenger, channel, codec, "share", Collections.singletonMap("text", "again"));
        // Starting a second share while the first is open answers the first with this value.
        assertEquals("dev.fluttercommunity.plus/share/unavailable", first.value);
        // Only the second share's chooser is checked: its wrapped intent carries the second text.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("again", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // The share sheet tells the app's receiver which app was chosen, then returns.
        PendingIntent.getBroadcast(activity, 0, new Intent(activity, SharePlusPendingIntent.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE)
                .send(activity, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("p", "p.Chat")));
        // Idling delivers the broadcast, so the chosen component is recorded before the activity
        // result arrives.
        idle();
        // RESULT_OK for the chooser finishes the open share, whose value is the chosen component
        // flattened as package/class.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("ok p/p.Chat", second.how + " " + second.value);
        // Map arguments without text fail with the Share failed code, while arguments that are not
        // a map fail with the generic error code.
        assertEquals("Share failed|Non-empty text expected", call(messenger, channel, codec, "share", Collections.emptyMap()).how);
        assertEquals("error|Map arguments expected", call(messenger, channel, codec, "share", "text").how);
    }

    /** The device's player: a non-zero speed starts it, as on a phone (Robolectric has no playback params). */
    @Implements(MediaPlayer.class)
    public static class DevicePlayer extends ShadowMediaPlayer {
        /**
         * Starts as fresh params so getPlaybackParams has something to return before any set.
         */
        PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
            // A speed of zero stores the params without starting, and nothing here pauses the
            // player.
            if (params.getSpeed() > 0) {
                start();
            }
        }
    }

    /** An instance of the interface whose calls are written to the list as "method first second". */
    static <T> T recorder(Class<T> type, List<String> calls) {
        // Records methods with at least two arguments; a PeriodId second argument is reduced to
        // its periodUid so the entry names the period, and every call returns null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(method.getName() + " " + args[0] + " " + (args[1] instanceof PeriodId ? ((PeriodId) args[1]).periodUid : args[1]));
            return null;
        }));
    }

    static void idle() {
        // Runs every task queued on the main looper, which is where handler posts and broadcasts
        // land.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void audioPlayerPlaysAtItsRateAndTakesAnUnknownLengthAsLive() {
        // The shadow gives a.ogg a duration of 4000 ms and live a duration of -1, the unknown
        // length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:///a.ogg"), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:///live"), new ShadowMediaPlayer.MediaInfo(-1, 0));
        AudioPlayerState state = new AudioPlayerState(new ContextHolder(app), new AudioContextConfig(false, 1, 2));
        MediaPlayerController player = new MediaPlayerController(state);
        // The cast to DevicePlayer holds because of the shadow configured on the class.
        DevicePlayer shadow = (DevicePlayer) shadowOf((MediaPlayer) player.media);
        player.setDataSource(new PlayerSource("file:///a.ogg"));
        player.prepareAsync2();
        // Preparation completes on the main looper, so idling is needed before start.
        idle();
        state.rate = 1.5f;
        // Start applies the state's rate through the playback params, so the shadow sees speed
        // 1.5, and that positive speed starts the player.
        player.start();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
        assertEquals(1.5f, shadow.params.getSpeed(), 0);
        // A known length of 4000 ms is not live.
        assertFalse(player.isLive());
        player.setDataSource(new PlayerSource("file:///live"));
        player.prepareAsync2();
        idle();
        // After re-preparing onto the -1 length, the same controller reports live.
        assertTrue(player.isLive());
    }

    /** A pack header whose SCR is the given number of 90 kHz ticks, then a PES packet of 10 bytes. */
    static void pack(ByteArrayOutputStream out, long scr) {
        // The pack start code, the SCR spread over five bytes between set marker bits, five fixed
        // header bytes, then a PES start code with a length of 10: 14 + 6 + 10 = 30 bytes per
        // pack.
        out.writeBytes(new byte[] {0, 0, 1, (byte) 0xba, (byte) (0x44 | ((scr >> 30) & 7) << 3 | ((scr >> 28) & 3)),
                (byte) (scr >> 20), (byte) (((scr >> 15) & 0x1f) << 3 | 4 | ((scr >> 13) & 3)), (byte) (scr >> 5),
                (byte) ((scr & 0x1f) << 3 | 4), 1, 1, (byte) 0x89, (byte) 0xc3, (byte) 0xf8, 0, 0, 1, (byte) 0xe0, 0, 10});
        out.writeBytes(new byte[10]);
    }

    @Test
    public void psSearchFindsThePackForTheTimestamp() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int seconds = 1; seconds <= 3; seconds++) {
            // SCRs of 90000, 180000 and 270000 ticks, that is 1, 2 and 3 seconds.
            pack(out, 90000L * seconds);
        }
        byte[] stream = out.toByteArray();
        MediaPlayerController search = new MediaPlayerController(new TimeAdjuster(0));
        // Each pack is 30 bytes: the second pack's SCR starts at 34.
        SearchResult between = search.searchForTimestamp(new DefaultInput(stream), 2500000);
        assertEquals("0 34", between.type + " " + between.position);
        SearchResult early = search.searchForTimestamp(new DefaultInput(stream), 500000);
        // Half a second lies before the first pack: type -1 with the first pack's 1 s timestamp
        // and position 0, the stream start.
        assertEquals("-1 1000000 0", early.type + " " + early.timestamp + " " + early.position);
        SearchResult late = search.searchForTimestamp(new DefaultInput(stream), 9000000);
        // Nine seconds lies past the last pack: type -2 with its 3 s timestamp and position 90,
        // the end of the three 30-byte packs.
        assertEquals("-2 3000000 90", late.type + " " + late.timestamp + " " + late.position);
        // Forty zero bytes hold no pack start code, so the shared NOT_FOUND result comes back.
        assertSame(SearchResult.NOT_FOUND, search.searchForTimestamp(new DefaultInput(new byte[40]), 0));
        search.writeEmptyPacket();
        // After writeEmptyPacket the controller's ByteReader has no bytes left.
        assertEquals(0, ((ByteReader) search.media).bytesLeft());
    }

    static List<Object> collect(MediaPlayerController flow) throws InterruptedException {
        List<Object> got = new ArrayList<>();
        // ArrayList.add always returns true, so every value is acknowledged with Unit.
        FlowCollector<Object> collector = (value, continuation) -> got.add(value) ? Unit.INSTANCE : null;
        // runBlocking waits until the flow finishes, so the list is complete when it returns.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> flow.collect(collector, continuation));
        return got;
    }

    @Test
    public void flowCollectTakesWhileOrPassesValuesOn() throws InterruptedException {
        SharedHelper values = new SharedHelper(0, Arrays.asList(1, 2, 3, 1));
        // Take-while with v < 3: 1 and 2 pass, 3 ends the flow, so the trailing 1 is never
        // reached.
        assertEquals(Arrays.asList(1, 2), collect(new MediaPlayerController(0, values, (ValueTransform) v -> (Integer) v < 3)));
        SuspendTask times10 = new SuspendTask(null, (ValueTransform) v -> (Integer) v * 10, null, null, 4);
        // Kind 1 passes every value through the mapping, trailing 1 included.
        assertEquals(Arrays.asList(10, 20, 30, 10), collect(new MediaPlayerController(1, values, times10)));
    }

    @Test
    public void loadEventsArePostedForActivePeriods() {
        List<String> got = new ArrayList<>();
        ChildSourceInfo child = new ChildSourceInfo("child", 2);
        child.activePeriods.add(new PeriodId("p", 5));
        // The host posts callbacks to a main looper handler and records them through the proxy.
        MediaSourceHost host = new MediaSourceHost(new Handler(Looper.getMainLooper()), recorder(MediaSourceEventCallbacks.class, got));
        MediaPlayerController source = new MediaPlayerController(10, child, host);
        LoadData data = new LoadData(1, 2);
        // Window index 1 plus the child's 2 gives 3, and the active period p is reported paired
        // with the child's id.
        source.notifyLoadStarted(1, new PeriodId("p", 5), new LoadInfo(1, 0), data);
        // Period q is not among the child's active periods, so this abort is dropped.
        source.notifyLoadAborted(0, new PeriodId("q", 6), new LoadInfo(1, 0), data);
        // A null period is passed on as null, with window 0 moved to 2.
        source.notifyLoadCompleted(0, null, data);
        // Nothing is recorded until the looper runs the posted callbacks.
        assertTrue(got.isEmpty());
        idle();
        assertEquals(Arrays.asList("notifyLoadStarted 3 Pair{child p}", "notifyLoadCompleted 2 null"), got);
    }

    @Test
    public void savedStateRegistersConsumesAndRecreates() {
        StateRegistry registry = new StateRegistry();
        MediaPlayerController saved = new MediaPlayerController(registry, 26);
        SavedStateProvider provider = new SavedStateProvider() { };
        saved.registerSavedStateProvider("a", provider);
        // A second provider under the same key is refused.
        assertThrows(IllegalArgumentException.class, () -> saved.registerSavedStateProvider("a", new SavedStateProvider() { }));
        assertSame(provider, registry.providers.get("a"));
        // Consuming before performRestore fails with an IllegalStateException.
        assertTrue(assertThrows(IllegalStateException.class, () -> saved.consumeRestoredStateForKey("a")).getMessage().startsWith("You can 'consumeRestoredStateForKey' only after"));
        Bundle state = new Bundle();
        Bundle a = new Bundle();
        a.putInt("n", 1);
        state.putBundle("a", a);
        state.putBundle("b", new Bundle());
        registry.performRestore(state);
        assertEquals(1, saved.consumeRestoredStateForKey("a").getInt("n"));
        // Each key's bundle is handed out once; a second consume returns null.
        assertNull(saved.consumeRestoredStateForKey("a"));
        saved.consumeRestoredStateForKey("b");
        // Consuming the last remaining key drops the restored bundle entirely.
        assertNull(registry.restoredState);
        saved.enableSavedStateRecreation();
        SavedStateRestarter restarter = (SavedStateRestarter) saved.media;
        // Recreation registers a restarter as a provider under its fixed key and lists
        // AutoRecreated among its listeners.
        assertSame(restarter, registry.providers.get("androidx.savedstate.Restarter"));
        assertTrue(restarter.listeners.contains(AutoRecreated.class.getName()));
        // A controller built on the same registry with 27 reaches through media a controller of
        // kind 26, the number the first was built with.
        assertEquals(26, ((MediaPlayerController) new MediaPlayerController(registry, 27).media).kind);
    }

    @Test
    public void backendFactoriesComeFromTheDiscoveryMetadata() {
        // With no discovery metadata, no backend name resolves.
        assertNull(new MediaPlayerController(app).getBackendFactory("cct"));
        ServiceInfo service = new ServiceInfo();
        service.packageName = app.getPackageName();
        service.name = TransportBackendDiscovery.class.getName();
        service.metaData = new Bundle();
        // Metadata keys are backend: plus a factory class name, and the values are backend names.
        service.metaData.putString("backend:" + CctBackendFactory.class.getName(), "cct");
        service.metaData.putString("backend:no.Such", "missing");
        shadowOf(app.getPackageManager()).addOrUpdateService(service);
        // A new controller is built after the service is registered, so it reads the added
        // metadata.
        MediaPlayerController backends = new MediaPlayerController(app);
        assertTrue(backends.getBackendFactory("cct") instanceof CctBackendFactory);
        // A name whose class cannot be found yields null, as does a name with no entry.
        assertNull(backends.getBackendFactory("missing"));
        assertNull(backends.getBackendFactory("other"));
    }

    @Test
    public void eventStoreLoadsAContextsEventsWithMetadata() {
        // An in-memory database holding just the tables and columns the store reads.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER, transport_name, timestamp_ms, uptime_ms,"
                + " payload_encoding, payload, code, inline)");
        db.execSQL("CREATE TABLE event_metadata (event_id, name, value)");
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 0, NULL)");
        // Event 10 has code 7, a null encoding and two metadata rows; 11 has encoding json and no
        // metadata; 12 is a third row.
        db.execSQL("INSERT INTO events VALUES (10, 1, 't', 100, 5, NULL, x'0102', 7, 1), (11, 1, 'u', 200, 6, 'json', x'03', NULL, 1),"
                + " (12, 1, 'v', 300, 7, NULL, x'04', NULL, 1)");
        db.execSQL("INSERT INTO event_metadata VALUES (10, 'k', 'v'), (10, 'k2', 'v2')");
        TransportContextInfo context = new TransportContextInfo("cct", 0, null);
        // Config(2) caps the result: of three stored events only 10 and 11 come back, in id order.
        List<StoredEvent> events = (List<StoredEvent>) new MediaPlayerController(5, new EventStore(new EventStore.Config(2)), context).apply(db);
        assertEquals(2, events.size());
        assertEquals(10, events.get(0).id);
        // Metadata rows are gathered into the event's map by name.
        assertEquals("v2", events.get(0).event.metadata.get("k2"));
        // A null payload_encoding is read as proto.
        assertEquals("7 proto", events.get(0).event.code + " " + events.get(0).event.encoding);
        // An event with no metadata rows gets an empty map, not null.
        assertEquals(Collections.emptyMap(), events.get(1).event.metadata);
        TransportContextInfo unknown = new TransportContextInfo("x", 0, null);
        // A backend name with no transport_contexts row finds no events, even with a cap of 9.
        assertTrue(((List<?>) new MediaPlayerController(5, new EventStore(new EventStore.Config(9)), unknown).apply(db)).isEmpty());
    }

}
