/*
 * Runs a sticky foreground service whose onStartCommand creates the notification channels, posts
 * the watching notice and starts one daemon watch thread, guarded by the watching flag; the same
 * method also handles the decline and stop actions that arrive as intents. poll sends an HTTP GET
 * to the relay with the token and the stored "since" time and turns the JSON reply into a
 * no-arrival, gone or waiting-arrival result. showRinging and showArrival post the call notice (id
 * 3) and the arrival notice (id 2), and only while the app is not in the foreground. The static
 * pendingCall and ringtonePlayer are shared across the service: showRinging sets them,
 * saveMissedCall moves pendingCall into the stored missed list and clears it, and
 * cancelRingNotification stops the ring through WatchStore.
 */
package ca.bribefen.sealwire;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionTask;
import unnamed.AppForeground;
import unnamed.Caller;
import unnamed.Capacity;
import unnamed.ChannelSpecs;
import unnamed.CloseHelper;
import unnamed.DelegatingSupplier;
import unnamed.Equality;
import unnamed.Failures;
import unnamed.ForegroundStarter;
import unnamed.IncomingCallStyle;
import unnamed.NoArrival;
import unnamed.NoteBuilder;
import unnamed.PendingCall;
import unnamed.Texts;
import unnamed.WaitingArrival;
import unnamed.WatchGone;
import unnamed.WatchReply;
import unnamed.WatchStore;
import unnamed.WatchThread;

/** The watch, a foreground service with its own thread. It asks the relay whether something is
 *  waiting, rings for incoming calls and posts notices for arrivals. */
public final class Watch extends Service {

    /**
     * Holds the pair id and time of the call now ringing, so a decline can record it as missed;
     * volatile because the watch thread and the service's callbacks both touch it.
     */
    public static volatile PendingCall pendingCall;
    /**
     * Non-null while this service's own ring plays; showRinging starts no second player while one
     * exists.
     */
    public static volatile MediaPlayer ringtonePlayer;
    /** Old arrival channels, deleted on start. */
    public static final List<String> ARRIVAL_CHANNELS = CollectionsKt.listOf(new String[]{"sealwire.arrivals",
            "sealwire.arrivals.timed", "sealwire.arrivals.timed.v2", "sealwire.arrivals.timed.v3",
            "sealwire.arrivals.timed.v4"});
    /**
     * Kept so that a stop action or onDestroy can interrupt the running thread.
     */
    public volatile WatchThread watchThread;
    /**
     * Flips false to true exactly once per running thread, so repeated start commands never start
     * a second watch thread.
     */
    public final AtomicBoolean watching = new AtomicBoolean(false);

    /** Handles the decline and stop actions. Otherwise sets up the channels, goes to the foreground
     *  and starts the watch thread once. */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a system restart of a sticky service, falls through to the full
        // setup below.
        String action = intent != null ? intent.getAction() : null;
        if (Equality.areEqual(action, "ca.bribefen.sealwire.HUSH_CALL")) {
            Log.i("Sealwire", "decline pressed");
            // The missed call is saved before the ring is cancelled, while pendingCall still holds
            // it.
            saveMissedCall();
            cancelRingNotification();
            // The decline task runs on its own thread, so whatever it does stays off the main
            // thread that delivers this command.
            new Thread(new ActionTask(19, this)).start();
            // START_STICKY: the service keeps watching after a decline.
            return 1;
        }
        if (Equality.areEqual(action, "ca.bribefen.sealwire.WATCH_STOP")) {
            // Cleared first so that a later start command can pass compareAndSet and start a fresh
            // thread.
            this.watching.set(false);
            Thread thread = this.watchThread;
            if (thread != null) {
                thread.interrupt();
            }
            // STOP_FOREGROUND_REMOVE takes the watching notice down along with foreground status.
            stopForeground(1);
            stopSelf();
            // START_NOT_STICKY, so the system does not bring the stopped watch back by itself.
            return 2;
        }
        // Notification channels exist only from API 26; below that the notices are posted without
        // them.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) getSystemService("notification");
            ChannelSpecs.prepare();
            NotificationChannel channel = ChannelSpecs.begin();
            ChannelSpecs.setBase(channel);
            ChannelSpecs.setVisibility(channel);
            nm.createNotificationChannel(channel);
            // Deletes the listed old arrival channel ids; "sealwire.arrivals.timed.v5", which
            // showArrival posts to, is not in the list and stays.
            for (String id : Watch.ARRIVAL_CHANNELS) {
                nm.deleteNotificationChannel(id);
            }
            ChannelSpecs.prepare();
            NotificationChannel ringChannel = ChannelSpecs.beginRing();
            ChannelSpecs.setRingBase(ringChannel);
            ChannelSpecs.setVisibility(ringChannel);
            ChannelSpecs.setLockscreen(ringChannel);
            Uri ringSound = Uri.parse("android.resource://" + getPackageName() + "/raw/sealwire_ring");
            // Ringtone usage with sonification content, so the bundled ring sound plays as a
            // ringtone on this channel.
            ringChannel.setSound(ringSound, new AudioAttributes.Builder().setUsage(6).setContentType(4).build());
            ChannelSpecs.setVibrate(ringChannel);
            nm.createNotificationChannel(ringChannel);
            ChannelSpecs.prepare();
            NotificationChannel watchChannel = ChannelSpecs.beginWatch();
            ChannelSpecs.setWatchBase(watchChannel);
            ChannelSpecs.setVisibility(watchChannel);
            ChannelSpecs.setLockscreen(watchChannel);
            ChannelSpecs.setBadge(watchChannel);
            ChannelSpecs.setVibrate(watchChannel);
            nm.createNotificationChannel(watchChannel);
            ChannelSpecs.prepare();
            NotificationChannel timedChannel = ChannelSpecs.beginTimed();
            ChannelSpecs.setTimedBase(timedChannel);
            ChannelSpecs.setTimedVisibility(timedChannel);
            ChannelSpecs.setLockscreen(timedChannel);
            Uri timedSound = Uri.parse("android.resource://" + getPackageName() + "/raw/sealwire_timed");
            // Notification usage with sonification content for the bundled timed sound.
            timedChannel.setSound(timedSound, new AudioAttributes.Builder().setUsage(5).setContentType(4).build());
            nm.createNotificationChannel(timedChannel);
        }
        // Posted on the "sealwire.watching" channel; a foreground service must show this notice
        // for as long as it runs.
        NoteBuilder builder = new NoteBuilder(this, "sealwire.watching");
        builder.notification.icon = R.drawable.ic_seal;
        builder.contentTitle = NoteBuilder.text("Sealwire · sealed");
        builder.contentText = NoteBuilder.text("On watch for new pages. No microphone, nothing kept.");
        builder.priority = -2;
        builder.showWhen = false;
        Notification foreground = builder.build();
        // From API 34 the start goes through ForegroundStarter; older releases call
        // startForeground directly with id 1.
        if (Build.VERSION.SDK_INT >= 34) {
            ForegroundStarter.start(this, foreground);
        } else {
            startForeground(1, foreground);
        }
        // Only the call that flips the flag starts a thread; every later start command just
        // refreshes the channels and the notice.
        if (this.watching.compareAndSet(false, true)) {
            WatchThread watchThread = new WatchThread(new DelegatingSupplier(17, this));
            // A daemon thread does not keep the process alive on its own.
            watchThread.setDaemon(true);
            watchThread.setName("sealwire-watch");
            watchThread.start();
            this.watchThread = watchThread;
        }
        return 1;
    }

    /** Tells the relay that the call was declined. */
    public static void sendDecline(String base, String token) throws IOException {
        // Any failure, checked or not, leaves through sneakyThrow unchanged, so callers see the
        // original IOException or other error.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    Texts.concat(base, "/v1/watch/decline?token=", URLEncoder.encode(token, "UTF-8")))
                    .openConnection();
            // Ten seconds each to connect and to read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            // The request is a POST with an empty body; all data travels in the query string.
            connection.setDoOutput(true);
            try {
                OutputStream outputStream = connection.getOutputStream();
                try {
                    outputStream.write(new byte[0]);
                } catch (Throwable e) {
                    CloseHelper.closeFinally(outputStream, e);
                    throw e;
                }
                outputStream.close();
                // Reading the status code makes the request actually go out; the code itself is
                // ignored, so a relay error does not throw here.
                connection.getResponseCode();
            } finally {
                // Disconnects in every case, including a failed write.
                connection.disconnect();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Asks the relay whether something newer than the last seen time is waiting. */
    public final WatchReply poll(String base, String token) {
        try {
            WatchReply nothing = NoArrival.INSTANCE;
            // With no stored time, since is 0, so any waiting item with a positive time counts as
            // new. poll reads "since" but never writes it.
            long since = getSharedPreferences("sealwire.watch", 0).getLong("since", 0L);
            // The token is URL-encoded as UTF-8; since is added as a plain number.
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "/v1/watch?token="
                    + URLEncoder.encode(token, "UTF-8") + "&since=" + since).openConnection();
            connection.setConnectTimeout(15000);
            // Reads may wait up to 45 seconds for the relay's reply.
            connection.setReadTimeout(45000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("accept", "application/json");
            try {
                // 404 means the relay no longer knows this watch and gives WatchGone, not an
                // error.
                if (connection.getResponseCode() == 404) {
                    return WatchGone.INSTANCE;
                }
                // Any status other than 200 or 404 throws, and the exception reaches the caller
                // through sneakyThrow.
                if (connection.getResponseCode() != 200) {
                    throw new IllegalStateException("relay said " + connection.getResponseCode());
                }
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
                String body;
                try {
                    StringWriter writer = new StringWriter();
                    char[] buffer = new char[8192];
                    // Reads 8192-char chunks until read returns -1, collecting the whole body.
                    for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
                        writer.write(buffer, 0, read);
                    }
                    body = writer.toString();
                } catch (Throwable e) {
                    // On a read failure the reader is closed with that error attached, then the
                    // error is rethrown.
                    CloseHelper.closeFinally(reader, e);
                    throw e;
                }
                reader.close();
                JSONObject object = new JSONObject(body);
                // A missing or false "waiting" field means nothing is new.
                if (!object.optBoolean("waiting", false)) {
                    return nothing;
                }
                long at = object.optLong("at", 0L);
                String kind = object.optString("kind", "");
                // Empty strings, including absent fields, become null, so showArrival falls back
                // to its generic text.
                String kindOrNull = kind.length() == 0 ? null : kind;
                String pairId = object.optString("pairId", "");
                String pairIdOrNull = pairId.length() != 0 ? pairId : null;
                // Only times strictly newer than since count: with since 1000, at 1000 gives no
                // arrival, at 1001 gives a WaitingArrival.
                return at > since ? new WaitingArrival(kindOrNull, at, pairIdOrNull) : nothing;
            } finally {
                connection.disconnect();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Stop the sound, pull the notice off the lock screen. */
    public final void cancelRingNotification() {
        // Stops this service's own ring, if one is playing, before removing the notice.
        WatchStore.stopRingtone();
        try {
            ((NotificationManager) getSystemService("notification")).cancel(3);
        } catch (SecurityException unused) {
        }
    }

    /** Adds the remembered call, if there is one, to the calls missed while away. */
    public final void saveMissedCall() {
        PendingCall call = Watch.pendingCall;
        if (call != null) {
            // first holds the pair id and second the call time, as showRinging stores them.
            String pair = (String) call.first;
            long at = ((Number) call.second).longValue();
            // Cleared before the write, so a second decline or a missing-call check finds nothing
            // and records no duplicate.
            Watch.pendingCall = null;
            Log.i("Sealwire", "call rang out unanswered");
            try {
                SharedPreferences sp = getSharedPreferences("sealwire.watch", 0);
                String stored = sp.getString("missed_away", null);
                // Appends to the stored JSON array: with nothing stored, pair "abc" at 5 gives
                // [{"p":"abc","at":5}].
                JSONArray missed = new JSONArray(stored == null ? "[]" : stored);
                missed.put(new JSONObject().put("p", pair).put("at", at));
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("missed_away", missed.toString());
                // apply writes in the background; a stored value that does not parse lands in the
                // catch, and that call is not recorded.
                editor.apply();
            } catch (Exception unused) {
            }
        }
    }

    /** Rings for an incoming call while the app is not in the foreground. Plays the ring itself
     *  when a headset is connected and the screen is awake and unlocked, and posts the call notice. */
    public final void showRinging(String pairId, long at) {
        // With the app in the foreground nothing happens here: no remembered call, no sound, no
        // notice.
        if (!AppForeground.active) {
            if (pairId != null) {
                // A call without a pair id is not remembered, and any earlier pendingCall stays as
                // it was.
                pendingCall = new PendingCall(pairId, Long.valueOf(at));
            }
            Log.i("Sealwire", "ringing, remembered=" + (pairId != null));
            Object systemService = getSystemService("power");
            PowerManager powerManager = null;
            if (systemService instanceof PowerManager) {
                powerManager = (PowerManager) systemService;
            }
            // A missing PowerManager counts as awake; a missing KeyguardManager counts as
            // unlocked.
            boolean awake = powerManager == null || powerManager.isInteractive();
            Object keyguardService = getSystemService("keyguard");
            KeyguardManager keyguardManager = null;
            if (keyguardService instanceof KeyguardManager) {
                keyguardManager = (KeyguardManager) keyguardService;
            }
            boolean locked = keyguardManager != null && keyguardManager.isKeyguardLocked();
            // asleep is true when the screen is off or the keyguard is locked.
            boolean asleep = !awake || locked;
            Object audioService = getSystemService("audio");
            boolean headsetFound = false;
            AudioManager audio = audioService instanceof AudioManager ? (AudioManager) audioService : null;
            if (audio != null) {
                // Bluetooth, wired and USB headset and headphone output types.
                Integer[] outputTypes = {8, 7, 3, 4, 22};
                LinkedHashSet<Integer> headsetTypes = new LinkedHashSet<>(Capacity.of(5));
                for (int i = 0; i < 5; i++) {
                    headsetTypes.add(outputTypes[i]);
                }
                if (Build.VERSION.SDK_INT >= 31) {
                    // BLE headset output exists only from API 31.
                    headsetTypes.add(26);
                }
                // GET_DEVICES_OUTPUTS: only output devices are searched, stopping at the first
                // headset match.
                AudioDeviceInfo[] devices = audio.getDevices(2);
                int length = devices.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    } else if (headsetTypes.contains(Integer.valueOf(devices[index].getType()))) {
                        headsetFound = true;
                        break;
                    } else {
                        index++;
                    }
                }
            }
            // Plays its own ring only with a headset, a screen that is awake and unlocked, and no
            // ring already going.
            if (headsetFound && !asleep && ringtonePlayer == null) {
                try {
                    MediaPlayer player = new MediaPlayer();
                    ringtonePlayer = player;
                    // Media usage, so the ring plays as media audio through the connected headset.
                    player.setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(4).build());
                    Uri ringSound = Uri.parse("android.resource://" + getPackageName() + "/raw/sealwire_ring");
                    player.setDataSource(this, ringSound);
                    player.setLooping(true);
                    player.prepare();
                    player.start();
                    // After 45 seconds the task runs on the main looper with this player, the same
                    // span as the notice timeout below.
                    new Handler(getMainLooper()).postDelayed(new ActionTask(20, player), 45000L);
                } catch (Exception unused) {
                    // ringtonePlayer is set as soon as the player exists, so a failure in setup
                    // goes through stopRingtone, which releases it.
                    WatchStore.stopRingtone();
                }
            }
            // Request codes 1, 2 and 3 keep the answer, decline and full-screen intents separate.
            // The activity flags are NEW_TASK and CLEAR_TOP; the pending flags are UPDATE_CURRENT
            // and IMMUTABLE.
            PendingIntent answerIntent = PendingIntent.getActivity(this, 1, new Intent(this, MainActivity.class).setAction("ca.bribefen.sealwire.ANSWER_CALL").addFlags(335544320), 201326592);
            PendingIntent decline = PendingIntent.getService(this, 2, new Intent(this, Watch.class).setAction("ca.bribefen.sealwire.HUSH_CALL"), 201326592);
            Caller caller = new Caller();
            PendingIntent fullScreenIntent = PendingIntent.getActivity(this, 3, new Intent(this, MainActivity.class).setAction("ca.bribefen.sealwire.RINGING").addFlags(335544320), 201326592);
            // Asleep or with a headset, the notice goes to the quiet call channel: awake with a
            // headset, the sound comes from the player above instead.
            String channel = (asleep || headsetFound) ? "sealwire.calls.quiet.v1" : "sealwire.calls.v1";
            NoteBuilder builder = new NoteBuilder(this, channel);
            builder.notification.icon = R.drawable.ic_seal;
            Objects.requireNonNull(decline, "declineIntent is required");
            Objects.requireNonNull(answerIntent, "answerIntent is required");
            IncomingCallStyle style = new IncomingCallStyle();
            if (TextUtils.isEmpty("Sealwire")) {
                Failures.illegalArgument("person must have a non-empty a name");
                return;
            }
            // The style gets the answer and decline intents that showed up as required above.
            style.callType = 1;
            style.person = caller;
            style.answerIntent = answerIntent;
            style.declineIntent = decline;
            // Links builder and style both ways, only if not already linked, so setStyle runs
            // once.
            if (builder.style != style) {
                builder.style = style;
                if (style.builder != builder) {
                    style.builder = builder;
                    builder.setStyle(style);
                }
            }
            builder.contentText = NoteBuilder.text("Somebody is calling you.");
            builder.priority = 2;
            builder.category = "call";
            builder.addFlag(2);
            builder.addFlag(16);
            // The full-screen intent opens MainActivity with the RINGING action, which covers the
            // window and can show it over the lock screen.
            builder.fullScreenIntent = fullScreenIntent;
            builder.addFlag(128);
            builder.contentIntent = answerIntent;
            // The notice times out after 45 seconds.
            builder.timeout = 45000L;
            Notification ringing = builder.build();
            try {
                ((NotificationManager) getSystemService("notification")).notify(3, ringing);
            } catch (SecurityException unused2) {
            }
        }
    }

    /** Posts a notice that something of the given kind is waiting, unless the app is in the
     *  foreground. */
    public final void showArrival(String kind) {
        // Skipped in the foreground; MainActivity also cancels notice id 2 on resume.
        if (!AppForeground.active) {
            // Request code 0 opens MainActivity with no action, so no call handling starts.
            PendingIntent openIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, MainActivity.class).addFlags(335544320), 201326592);
            NoteBuilder builder = new NoteBuilder(this, "sealwire.arrivals.timed.v5");
            builder.notification.icon = R.drawable.ic_seal;
            Uri timedSound = Uri.parse("android.resource://" + getPackageName() + "/raw/sealwire_timed");
            Notification base = builder.notification;
            // Set on the Notification itself: the timed sound, the default stream type and
            // notification-usage attributes.
            base.sound = timedSound;
            base.audioStreamType = -1;
            base.audioAttributes = new AudioAttributes.Builder().setContentType(4).setUsage(5).build();
            builder.contentTitle = NoteBuilder.text("Sealwire");
            String text;
            // Known kinds get their own line; null or any other kind gets the generic page text.
            if (kind != null) {
                switch (kind) {
                    case "photograph":
                        text = "A photograph is waiting for you.";
                        break;
                    case "video":
                        text = "A video message is waiting for you.";
                        break;
                    case "voice":
                        text = "A voice message is waiting for you.";
                        break;
                    case "document":
                        text = "A document is waiting for you.";
                        break;
                    case "message":
                        text = "A message is waiting for you.";
                        break;
                    default:
                        text = "A page is waiting for you.";
                        break;
                }
            } else {
                text = "A page is waiting for you.";
            }
            builder.contentText = NoteBuilder.text(text);
            builder.priority = 1;
            builder.category = "msg";
            // Posted at id 2, so each new arrival replaces the previous notice instead of
            // stacking.
            builder.addFlag(16);
            builder.contentIntent = openIntent;
            Notification arrival = builder.build();
            try {
                ((NotificationManager) getSystemService("notification")).notify(2, arrival);
            } catch (SecurityException unused) {
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // The service cannot be bound; it is driven only by start commands.
        return null;
    }

    @Override
    public final void onDestroy() {
        // Same shutdown as the stop action, for when the system or the app destroys the service.
        this.watching.set(false);
        Thread thread = this.watchThread;
        if (thread != null) {
            thread.interrupt();
        }
        super.onDestroy();
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any throwable goes up as it is, checked ones included,
        // without being declared; the RuntimeException return lets callers write throw.
        throw (T) thrown;
    }

}
