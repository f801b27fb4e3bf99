/*
 * Covers the player method channel that the launched activity registers, plus several
 * DispatchingHandler kinds, each picked by the integer passed with its target. Channel tests send
 * calls through the engine messenger with the channel's codec. They then idle the Robolectric main
 * looper so the asynchronous open and playback advance in virtual time. State maps are sorted into
 * TreeMaps so their text is stable. The other tests call the handler directly: summing stats,
 * scoring encoders, ranking codecs, clamping sample positions, passing key replies to callbacks,
 * and completing futures for a job and for camera shutdown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.OrientationEventListener;

import ca.bribefen.sealwire.MainActivity;

import com.google.common.util.concurrent.MoreExecutors;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class DispatchingHandlerTest {

    /** An MP4 header: ftyp, then moov with a version 0 mvhd of timescale 1000, or ftyp alone. */
    static byte[] mp4(long durationMs, boolean withMoov) {
        // ftyp takes 16 bytes (size, type, brand, zero minor version); moov adds 116 more, holding
        // a 108-byte mvhd of which only the first 28 bytes are written and the rest stay zero from
        // allocate.
        ByteBuffer b = ByteBuffer.allocate(withMoov ? 132 : 16);
        b.putInt(16).put("ftypisom".getBytes()).putInt(0);
        if (withMoov) {
            b.putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes());
            // Version and flags, then creation and modification times, are all zero; a timescale
            // of 1000 makes the duration count in milliseconds, and the cast cuts off durations
            // beyond the int range.
            b.putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) durationMs);
        }
        return b.array();
    }

    ByteStore store;
    MessengerHost messenger;

    /** Launches MainActivity, whose start registers the player channel on the engine stand-in. */
    @Before
    public void launch() {
        // Runs before the activity is built, so its setup already sees the in-memory key store.
        MemoryKeyStore.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        this.store = activity.hostBridge;
        this.messenger = activity.flutterEngine.messenger;
    }

    /** Plays the Dart side: the call goes through the messenger and the channel's codec. */
    MediaPlayerControllerTest.Got call(String method, Object... keyValues) {
        Map args = new HashMap();
        // keyValues must alternate key and value and have an even length; a call with none sends
        // an empty map.
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put(keyValues[i], keyValues[i + 1]);
        }
        return MediaPlayerControllerTest.call(this.messenger, "sealwire/player", ProcessTextCodec.INSTANCE, method, args);
    }

    String state(Object id) {
        Object value = call("state", "id", id).value;
        // An unknown id gives null; the TreeMap orders the keys as ended, ms, of, playing.
        return value == null ? null : new TreeMap((Map) value).toString();
    }

    static void idle(long ms) {
        // Moves the main looper's clock forward and runs whatever comes due, which drives both the
        // open and the playback position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playerChannelOpensPlaysSeeksAndCloses() {
        MediaPlayerControllerTest.Got open = call("open", "bytes", mp4(5000, true));
        // The open answers only after the looper runs, so there is no reply yet.
        assertNull(open.how);
        idle(0);
        assertEquals("ok", open.how);
        Object id = open.value;
        // The returned id is the key of the store's entry; the codec delivers it as a Number, so
        // it is widened to long.
        VideoPlayerEntry entry = (VideoPlayerEntry) this.store.players.get(((Number) id).longValue());
        assertNotNull(entry.player.videoSurface);
        assertEquals("{ended=false, ms=0, of=5000, playing=false}", state(id));

        call("play", "id", id);
        idle(1500);
        // The position follows idle time: 1500 ms of playing gives ms=1500.
        assertEquals("{ended=false, ms=1500, of=5000, playing=true}", state(id));
        call("seek", "id", id, "ms", 4000);
        call("pause", "id", id);
        idle(500);
        // The seek lands at 4000, and pausing holds the position there through 500 ms of idling.
        assertEquals("{ended=false, ms=4000, of=5000, playing=false}", state(id));
        call("play", "id", id);
        idle(2000);
        // From 4000, 2000 ms of play runs past the 5000 ms end, so the position stops at 5000,
        // ended turns true and playing false.
        assertEquals("{ended=true, ms=5000, of=5000, playing=false}", state(id));
        // Play after the end starts again from 0.
        call("play", "id", id);
        idle(100);
        assertEquals("{ended=false, ms=100, of=5000, playing=true}", state(id));
        // A seek without ms goes to 0.
        call("seek", "id", id);
        assertEquals("{ended=false, ms=0, of=5000, playing=true}", state(id));

        assertEquals("ok", call("close", "id", id).how);
        assertTrue(this.store.players.isEmpty());
        // Close releases both the render producer and the player, and removes the entry.
        assertTrue(((FlutterRenderer.Producer) entry.producer).released);
        assertTrue(entry.player.released);
    }

    @Test
    public void playerChannelRefusesAndSkips() {
        // Missing bytes and empty bytes give the same answer; how carries the error code and
        // message joined by a bar.
        assertEquals("empty|There is nothing to play.", call("open").how);
        assertEquals("empty|There is nothing to play.", call("open", "bytes", new byte[0]).how);
        // Bytes that no extractor reads fail the open, and the player is let go.
        MediaPlayerControllerTest.Got bad = call("open", "bytes", "not a video".getBytes());
        idle(0);
        assertTrue(bad.how.startsWith("open|"));
        // A failed open leaves nothing in the store.
        assertTrue(this.store.players.isEmpty());
        // Without a movie header the duration is unknown, which "state" reports as 0.
        MediaPlayerControllerTest.Got open = call("open", "bytes", mp4(0, false));
        idle(0);
        assertEquals("{ended=false, ms=0, of=0, playing=false}", state(open.value));
        // An unknown id is skipped but answered.
        assertNull(state(99L));
        assertEquals("ok", call("play", "id", 99L).how);
        // Close without an id still answers ok and removes nothing, so the one open player
        // remains.
        assertEquals("ok", call("close").how);
        assertEquals(1, this.store.players.size());
        // An unknown method name gets the none answer rather than an error.
        assertEquals("none", call("rewind").how);
    }

    @Test
    public void invokeAddsUpTheStats() {
        StatsRecord record = new StatsRecord();
        EventData data = new EventData(7L);
        // Kind 4 stores the event data as current, and kind 5 adds its two counters into the
        // totals (2+1=3 and 3+1=4); kind 6 with null changes nothing.
        new DispatchingHandler(4, data).invoke(record);
        new DispatchingHandler(5, new Counters(2, 3)).invoke(record);
        new DispatchingHandler(5, new Counters(1, 1)).invoke(record);
        new DispatchingHandler(6, null).invoke(record);
        assertSame(data, record.current);
        assertEquals(3L, record.primaryTotal);
        assertEquals(4L, record.secondaryTotal);
    }

    @Test
    public void scoreAndRank() {
        MediaFormat format = new MediaFormat();
        format.setString("mime", "audio/mp4a-latm");
        format.setString("feature-bitrate-modes", "CBR");
        MediaCodecInfo cbrOnly = encoder(format);
        format.setString("feature-bitrate-modes", "VBR,CBR");
        MediaCodecInfo vbr = encoder(format);
        // Kind 0 with a mime string scores an encoder: 0 when it offers VBR for that type,
        // Integer.MAX_VALUE when it offers only CBR.
        assertEquals(0, new DispatchingHandler(0, "audio/mp4a-latm").score(vbr));
        assertEquals(Integer.MAX_VALUE, new DispatchingHandler(0, "audio/mp4a-latm").score(cbrOnly));

        DispatchingHandler dolby = new DispatchingHandler(0, sample("video/dolby-vision"));
        // Kind 0 with a sample ranks codecs; for a video/dolby-vision sample, a matching or hevc
        // descriptor ranks 1 and avc ranks 0, and an hevc descriptor whose last mime is avc also
        // ranks 0.
        assertEquals(1, dolby.rank(new CodecDescriptor("c", "video/dolby-vision", "video/dolby-vision")));
        assertEquals(1, dolby.rank(new CodecDescriptor("c", "video/hevc", "video/hevc")));
        assertEquals(0, dolby.rank(new CodecDescriptor("c", "video/avc", "video/avc")));
        assertEquals(0, dolby.rank(new CodecDescriptor("c", "video/hevc", "video/avc")));
    }

    static MediaCodecInfo encoder(MediaFormat format) {
        return MediaCodecInfoBuilder.newBuilder().setName("enc").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setIsEncoder(true).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).build())
                .build();
    }

    static SampleBuffer sample(String mimeType) {
        FormatBuilder builder = new FormatBuilder();
        builder.sampleMimeType = mimeType;
        return new SampleBuffer(builder);
    }

    @Test
    public void samplePositionsStayInTheStream() {
        DispatchingHandler mapper = new DispatchingHandler(0, new StreamInfo(44100, 100000));
        // Kind 0 with StreamInfo(44100, 100000) maps microseconds to samples: 500000 × 44100 /
        // 1000000 = 22050; negative times clamp to 0 and times past the end clamp to 100000 − 1 =
        // 99999.
        assertEquals(22050L, mapper.toSamplePosition(500000L));
        assertEquals(0L, mapper.toSamplePosition(-5L));
        assertEquals(99999L, mapper.toSamplePosition(10000000L));
    }

    @Test
    public void keyRepliesAreHandledOnlyWhenTheDartSideSaysSo() throws Exception {
        CallbackList callbacks = new CallbackList();
        List<Boolean> answers = new ArrayList<>();
        callbacks.callbacks.add(answers::add);
        // A kind 0 handler wrapped around another kind 0 over the callback list acts as a reply
        // listener: it passes true only when handled is true, and false for a missing key or a
        // null reply.
        DispatchingHandler listener = new DispatchingHandler(0, new DispatchingHandler(0, callbacks));
        listener.reply(new JSONObject("{\"handled\":true}"));
        listener.reply(new JSONObject("{}"));
        listener.reply(null);
        assertEquals(Arrays.asList(true, false, false), answers);
    }

    @Test
    public void attachCompleterFollowsJobRepositoryAndShutdown() throws Exception {
        CompletableJob job = JobKt.Job(null);
        // With a job as target, the future completes when the job completes.
        PendingResult jobFuture = CompleterFutures.create(new DispatchingHandler(0, job));
        assertFalse(jobFuture.isDone());
        job.complete();
        assertTrue(jobFuture.isDone());

        CameraStore repository = new CameraStore();
        ManagedCamera front = new ManagedCamera();
        ManagedCamera back = new ManagedCamera();
        repository.cameras.put("0", front);
        repository.cameras.put("1", back);
        ExecutorService scheduler = Executors.newSingleThreadExecutor();
        Lazy monitor = LazyKt.lazy(() -> new RotationMonitor(new OrientationEventListener(RuntimeEnvironment.getApplication()) {
            public void onOrientationChanged(int orientation) {
            }
        }));
        CameraXState camerax = new CameraXState(scheduler, monitor, repository, MoreExecutors.directExecutor());
        // Kind 2 over CameraXState starts shutdown: it stops the scheduler, asks every camera to
        // release, empties the repository and leaves a deinit future that waits for each camera's
        // closed future.
        PendingResult first = CompleterFutures.create(new DispatchingHandler(2, camerax));
        PendingResult deinit = repository.deinitFuture;
        assertTrue(scheduler.isShutdown());
        // The rotation monitor was never made, and shutdown does not make it.
        assertFalse(monitor.isInitialized());
        assertTrue(front.releaseRequested && back.releaseRequested);
        assertTrue(repository.cameras.isEmpty());
        // A second shutdown shares the same deinit future.
        PendingResult second = CompleterFutures.create(new DispatchingHandler(2, camerax));
        assertSame(deinit, repository.deinitFuture);
        front.closed.set(null);
        // With only the front camera closed, shutdown is still waiting.
        assertFalse(first.isDone());
        back.closed.set(null);
        assertTrue(deinit.isDone() && first.isDone() && second.isDone());
        // The deinit future is cleared once it is done, so a later shutdown starts fresh.
        assertNull(repository.deinitFuture);

        RotationMonitor rotation = (RotationMonitor) monitor.getValue();
        rotation.lastRotation = 90;
        rotation.observers.put("o", "x");
        // With the monitor now created and no cameras left, shutdown completes at once, resets the
        // rotation to -1 and clears the observers.
        assertTrue(CompleterFutures.create(new DispatchingHandler(2, camerax)).isDone());
        assertEquals(-1, rotation.lastRotation);
        assertTrue(rotation.observers.isEmpty());
    }
}
