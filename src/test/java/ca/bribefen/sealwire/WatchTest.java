/*
 * Tests the Watch service under Robolectric against a real relay, started as a separate Java
 * process on a free local port. The relay starts once per class and is destroyed afterwards.
 * Before each test the foreground flag, pending call and ring player are cleared, and after each
 * test the service gets WATCH_STOP and its thread is joined. Because the watch loop runs on its
 * own thread, tests drive the relay over HTTP and poll for results with waitFor.
 */
package ca.bribefen.sealwire;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;

import java.io.File;
import java.net.*;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppForeground;
import unnamed.WatchStore;

@RunWith(RobolectricTestRunner.class)
public final class WatchTest {
    /**
     * Shared by every test in the class; base is the root URL of that relay.
     */
    private static Process relay;
    private static String base;

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);
    private ServiceController<Watch> controller;

    @BeforeClass
    public static void startRelay() throws Exception {
        int port = freePort();
        relay = startRelay(port);
        base = "http://127.0.0.1:" + port;
        // Polls for up to 20 seconds until the relay answers 200, because the child process must
        // compile and start the source file before it listens; until then status returns -1.
        waitFor(() -> status("GET", "/v1/watch?token=x") == 200, 20000);
    }

    @AfterClass
    public static void stopRelay() {
        relay.destroy();
    }

    @Before
    public void reset() {
        AppForeground.active = false;
        // These statics outlive a test, so one test's call or player would otherwise leak into the
        // next.
        Watch.pendingCall = null;
        Watch.ringtonePlayer = null;
    }

    @After
    public void stopWatch() throws Exception {
        // Null when no watch was started or when the test already destroyed the service itself.
        if (controller != null) {
            stop(controller.get());
        }
    }

    @Test
    public void startMakesChannelsForegroundNoticeAndOneThread() {
        nm.createNotificationChannel(new NotificationChannel("sealwire.arrivals.timed.v4", "old", 3));
        Watch watch = start().get();
        Thread first = watch.watchThread;
        controller.startCommand(0, 2);
        assertSame(first, watch.watchThread);
        assertTrue(shadowOf(nm).isChannelDeleted("sealwire.arrivals.timed.v4"));
        for (String id : new String[]{"sealwire.watching", "sealwire.calls.v1", "sealwire.calls.quiet.v1", "sealwire.arrivals.timed.v5"}) {
            assertNotNull(id, nm.getNotificationChannel(id));
        }
        assertEquals(1, shadowOf(watch).getLastForegroundNotificationId());
        assertEquals("sealwire.watching", shadowOf(watch).getLastForegroundNotification().getChannelId());
    }

    @Test
    public void loopPostsArrivalsRingsForCallsAndSavesAnEndedCall() throws Exception {
        String token = register(base);
        // Both arrivals are queued before the watch starts, so they are waiting when the watch
        // first polls.
        send(token, "photograph");
        send(token, "call&pairId=p1");
        // With this type-8 output device listed, the call notice is expected on the quiet channel,
        // while a ring player still exists.
        shadowOf(app.getSystemService(AudioManager.class)).setOutputDevices(
                Arrays.asList(AudioDeviceInfoBuilder.newBuilder().setType(8).build()));
        Uri ring = Uri.parse("android.resource://" + app.getPackageName() + "/raw/sealwire_ring");
        // Gives the shadow media player info for the ring resource, so the player can be set up
        // from it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ring), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Watch watch = start().get();
        // Waits for notice 3 and for the loop thread to be in TIMED_WAITING, which these tests
        // take as the loop sleeping between polls.
        waitFor(() -> shadowOf(nm).getNotification(3) != null && sleeping(watch), 5000);
        Notification arrival = shadowOf(nm).getNotification(2);
        assertEquals("A photograph is waiting for you.", arrival.extras.getCharSequence("android.text"));
        Notification ringing = shadowOf(nm).getNotification(3);
        assertEquals("call", ringing.category);
        assertEquals("sealwire.calls.quiet.v1", ringing.getChannelId());
        assertNotNull(ringing.extras.getParcelable("android.answerIntent"));
        assertNotNull(ringing.extras.getParcelable("android.declineIntent"));
        assertNotNull(Watch.ringtonePlayer);
        long callAt = ((Number) Watch.pendingCall.second).longValue();
        assertEquals("p1", Watch.pendingCall.first);
        assertEquals(callAt, prefs().getLong("since", 0));
        // The sender hangs up while the loop sleeps; a restarted watch hears the 404.
        assertEquals(200, status("POST", "/v1/hangup?token=" + token));
        stop(watch);
        // The same controller restarts the service with start id 4, giving a fresh thread whose
        // poll meets the 404 and ends the ringing.
        controller.startCommand(0, 4);
        waitFor(() -> shadowOf(nm).getNotification(3) == null, 5000);
        assertNull(Watch.ringtonePlayer);
        assertEquals("p1@" + callAt, missed());
    }

    @Test
    public void loopShowsNothingWhileTheAppIsInFront() throws Exception {
        AppForeground.active = true;
        String token = register(base);
        send(token, "video");
        send(token, "call&pairId=p2");
        Watch watch = start().get();
        waitFor(() -> sleeping(watch), 5000);
        assertTrue(prefs().getLong("since", 0) > 0);
        assertNull(shadowOf(nm).getNotification(2));
        assertNull(shadowOf(nm).getNotification(3));
        assertNull(Watch.pendingCall);
    }

    @Test
    public void relayErrorIsRetriedAfterBackoff() throws Exception {
        int port = freePort();
        String down = "http://127.0.0.1:" + port;
        // The token is registered against a port where nothing listens, so the first polls fail
        // and the loop backs off.
        String token = register(down);
        Watch watch = start().get();
        waitFor(() -> sleeping(watch), 3000);
        Process late = startRelay(port);
        try {
            // The send is retried until the late relay listens; the arrival must then appear
            // within 12 seconds, which shows that the loop retried.
            waitFor(() -> status("POST", down, "/v1/send?token=" + token + "&kind=voice") == 200, 20000);
            waitFor(() -> shadowOf(nm).getNotification(2) != null, 12000);
            assertEquals("A voice message is waiting for you.", shadowOf(nm).getNotification(2).extras.getCharSequence("android.text"));
        } finally {
            late.destroy();
        }
    }

    @Test
    public void declineSavesTheMissedCallAndTellsTheRelay() throws Exception {
        String token = register(base);
        send(token, "call&pairId=p3");
        Watch watch = start().get();
        waitFor(() -> shadowOf(nm).getNotification(3) != null && sleeping(watch), 5000);
        long callAt = ((Number) Watch.pendingCall.second).longValue();
        watch.onStartCommand(new Intent(app, Watch.class).setAction("ca.bribefen.sealwire.HUSH_CALL"), 0, 5);
        assertNull(shadowOf(nm).getNotification(3));
        assertEquals("p3@" + callAt, missed());
        // The relay answers 404 once for an announced call that was declined.
        waitFor(() -> status("GET", "/v1/watch?token=" + token + "&since=0") == 404, 5000);
    }

    @Test
    public void stopAndDestroyEndTheThreadAndTheService() throws Exception {
        register(base);
        Watch watch = start().get();
        Thread thread = watch.watchThread;
        // 2 is Service.START_NOT_STICKY, so the system does not restart a watch that was stopped.
        assertEquals(2, stop(watch));
        assertFalse(thread.isAlive());
        assertTrue(shadowOf(watch).isForegroundStopped());
        assertTrue(shadowOf(watch).isStoppedBySelf());
        Watch other = start().get();
        Thread second = other.watchThread;
        // Destroying the service without WATCH_STOP must also end the thread; clearing controller
        // stops the after-test stop from reaching the destroyed service.
        controller.destroy();
        controller = null;
        second.join(3000);
        assertFalse(second.isAlive());
    }

    @Test
    public void bootStartsTheWatchOnlyWhenItWasOn() {
        BootReceiver receiver = new BootReceiver();
        // BOOT_COMPLETED arrives while the watch is off and TIME_SET after it is on, and neither
        // may start it; one assertNull covers both because started services stay queued until
        // read.
        receiver.onReceive(app, new Intent("android.intent.action.BOOT_COMPLETED"));
        prefs().edit().putString("base", base).putBoolean("on", true).commit();
        receiver.onReceive(app, new Intent("android.intent.action.TIME_SET"));
        assertNull(shadowOf(app).getNextStartedService());
        receiver.onReceive(app, new Intent("android.intent.action.MY_PACKAGE_REPLACED"));
        assertEquals(Watch.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    private ServiceController<Watch> start() {
        // Creates the service and runs one start command with flags 0 and start id 1, keeping the
        // controller for the after-test stop.
        controller = Robolectric.buildService(Watch.class, new Intent(app, Watch.class)).create().startCommand(0, 1);
        return controller;
    }

    private String register(String relayBase) {
        // The preferences are committed synchronously, so the watch reads the base and on flag as
        // soon as it starts.
        prefs().edit().putString("base", relayBase).putBoolean("on", true).commit();
        return WatchStore.token(app);
    }

    private static int stop(Watch watch) throws Exception {
        // The stop intent names only the action and is passed straight to onStartCommand; its
        // result is returned, and the thread gets up to 3 seconds to end.
        int sticky = watch.onStartCommand(new Intent("ca.bribefen.sealwire.WATCH_STOP"), 0, 9);
        if (watch.watchThread != null) {
            watch.watchThread.join(3000);
        }
        return sticky;
    }

    private String missed() throws Exception {
        // Reads the first entry of the missed_away JSON array and formats it as the pair id, then
        // @, then the time, such as "p1@" followed by the call time.
        JSONObject missed = new JSONArray(prefs().getString("missed_away", null)).getJSONObject(0);
        return missed.getString("p") + "@" + missed.getLong("at");
    }

    private android.content.SharedPreferences prefs() {
        return app.getSharedPreferences("sealwire.watch", 0);
    }

    private static boolean sleeping(Watch watch) {
        Thread thread = watch.watchThread;
        return thread != null && thread.getState() == Thread.State.TIMED_WAITING;
    }

    private static void send(String token, String kindAndPair) throws Exception {
        // kindAndPair is appended raw, so "call&pairId=p1" adds a second query parameter.
        assertEquals(200, status("POST", "/v1/send?token=" + token + "&kind=" + kindAndPair));
    }

    private static int status(String method, String path) throws Exception {
        return status(method, base, path);
    }

    private static int status(String method, String relayBase, String path) throws Exception {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(relayBase + path).openConnection();
            connection.setRequestMethod(method);
            return connection.getResponseCode();
        } catch (java.io.IOException e) {
            // -1 marks a relay that is not listening yet, so waitFor keeps polling instead of
            // failing.
            return -1;
        }
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system pick a free port; the socket closes when the block ends, and the
        // number is reused for the relay.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static Process startRelay(int port) throws Exception {
        // Runs the relay source file with the test JVM's own java launcher and sends its output
        // and errors to target/relay.log.
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/relay/Relay.java", String.valueOf(port))
                .redirectOutput(new File("target/relay.log")).redirectErrorStream(true).start();
    }

    private static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // Checks every 50 ms and tests the deadline only after a false check, so a condition met
        // late still passes; an exception thrown by the condition fails the test.
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
