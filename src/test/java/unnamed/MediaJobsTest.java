package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowCollector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaJobsTest.DevicePlayer.class)
public class MediaJobsTest {
    /** The device's player: a non-zero speed starts it, as on a phone (Robolectric has no playback params). */
    @Implements(MediaPlayer.class)
    public static class DevicePlayer extends ShadowMediaPlayer {
        PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
            if (params.getSpeed() > 0) {
                start();
            }
        }
    }

    @Test
    public void audioPlayerDrivesTheMediaPlayer() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:///a.ogg"), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:///live"), new ShadowMediaPlayer.MediaInfo(-1, 0));
        AudioPlayerState state = new AudioPlayerState(new ContextHolder(RuntimeEnvironment.getApplication()), new AudioContextConfig(false, 1, 2));
        MediaPlayerController player = new MediaPlayerController(state);
        MediaPlayer media = (MediaPlayer) player.media;
        DevicePlayer shadow = (DevicePlayer) shadowOf(media);
        player.setDataSource(new PlayerSource("file:///a.ogg"));
        player.prepareAsync2();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(state.prepared);
        state.rate = 1.5f;
        player.start();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
        assertEquals(1.5f, shadow.params.getSpeed(), 0);
        player.pause2();
        player.seekTo2(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(state.seekCompleted);
        player.setLooping2(true);
        player.setVolume(0.5f, 0.25f);
        assertEquals(Integer.valueOf(1000), player.getCurrentPosition2());
        assertTrue(media.isLooping());
        assertEquals(0.25f, shadow.getRightVolume(), 0);
        assertEquals(Integer.valueOf(4000), player.getDuration());
        assertFalse(player.isLive());
        player.setPlaybackSpeed(2f);
        assertEquals(2f, shadow.params.getSpeed(), 0);
        player.stop();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadow.getState());
        player.setAudioAttributes(new AudioContextConfig(false, 1, 2));
        assertNull(ShadowPowerManager.getLatestWakeLock());
        player.setAudioAttributes(new AudioContextConfig(true, 1, 2));
        assertNotNull(ShadowPowerManager.getLatestWakeLock());
        player.setDataSource(new PlayerSource("file:///live"));
        player.prepareAsync2();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(player.getDuration());
        assertTrue(player.isLive());
        player.release();
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
    }

    /** A pack header whose SCR is the given number of 90 kHz ticks, then a PES packet of 10 bytes. */
    static void pack(ByteArrayOutputStream out, long scr) {
        out.writeBytes(new byte[] {0, 0, 1, (byte) 0xba, (byte) (0x44 | ((scr >> 30) & 7) << 3 | ((scr >> 28) & 3)),
                (byte) (scr >> 20), (byte) (((scr >> 15) & 0x1f) << 3 | 4 | ((scr >> 13) & 3)), (byte) (scr >> 5),
                (byte) ((scr & 0x1f) << 3 | 4), 1, 1, (byte) 0x89, (byte) 0xc3, (byte) 0xf8});
        out.writeBytes(new byte[] {0, 0, 1, (byte) 0xe0, 0, 10});
        out.writeBytes(new byte[10]);
    }

    @Test
    public void psSearchFindsThePackForTheTimestamp() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int seconds = 1; seconds <= 3; seconds++) {
            pack(out, 90000L * seconds);
        }
        byte[] stream = out.toByteArray();
        MediaPlayerController search = new MediaPlayerController(new TimeAdjuster(0));
        // Each pack is 30 bytes: the second pack's SCR starts at 34.
        SearchResult between = search.searchForTimestamp(new DefaultInput(stream), 2500000);
        assertEquals(0, between.type);
        assertEquals(34, between.position);
        assertEquals(4, search.searchForTimestamp(new DefaultInput(stream), 1050000).position);
        SearchResult early = search.searchForTimestamp(new DefaultInput(stream), 500000);
        assertEquals(-1, early.type);
        assertEquals(1000000, early.timestamp);
        SearchResult late = search.searchForTimestamp(new DefaultInput(stream), 9000000);
        assertEquals(-2, late.type);
        assertEquals(3000000, late.timestamp);
        assertEquals(90, late.position);
        assertSame(SearchResult.NOT_FOUND, search.searchForTimestamp(new DefaultInput(new byte[40]), 0));
        search.writeEmptyPacket();
        assertEquals(0, ((ByteReader) search.media).bytesLeft());
    }

    static List<Object> collect(MediaPlayerController flow) throws InterruptedException {
        List<Object> got = new ArrayList<>();
        FlowCollector<Object> collector = (value, continuation) -> {
            got.add(value);
            return Unit.INSTANCE;
        };
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> flow.collect(collector, continuation));
        return got;
    }

    @Test
    public void flowCollectTakesWhileOrPassesValuesOn() throws InterruptedException {
        SharedHelper values = new SharedHelper(0, Arrays.asList(1, 2, 3, 1));
        assertEquals(Arrays.asList(1, 2), collect(new MediaPlayerController(0, values, (ValueTransform) v -> (Integer) v < 3)));
        SuspendTask times10 = new SuspendTask(null, (ValueTransform) v -> (Integer) v * 10, null, null, 4);
        assertEquals(Arrays.asList(10, 20, 30, 10), collect(new MediaPlayerController(1, values, times10)));
        // An abort raised by another collector is not this collection's end, so it goes on up.
        MediaPlayerController aborting = new MediaPlayerController(0, values, (ValueTransform) v -> {
            throw new FlowAbortSignal("other");
        });
        try {
            collect(aborting);
            throw new AssertionError();
        } catch (FlowAbortSignal signal) {
            assertEquals("other", signal.owner);
        }
    }

    @Test
    public void loadEventsArePostedForActivePeriods() {
        List<String> got = new ArrayList<>();
        MediaSourceEventCallbacks listener = new MediaSourceEventCallbacks() {
            public void notifyBufferingStart(int w, PeriodId p, LoadInfo i, LoadData d) {
                got.add("buffering " + w + " " + p.periodUid);
            }

            public void notifyLoadError(int w, PeriodId p, LoadInfo i, LoadData d, IOException e, boolean c) {
                got.add("error " + w + " " + p.periodUid + " " + e.getMessage());
            }

            public void notifyLoadCompleted(int w, PeriodId p, LoadData d) {
                got.add("completed " + w + " " + p);
            }

            public void notifyLoadStarted(int w, PeriodId p, LoadInfo i, LoadData d) {
                got.add("started " + w + " " + p.periodUid + " " + p.sequenceNumber);
            }

            public void notifyLoadAborted(int w, PeriodId p, LoadInfo i, LoadData d) {
                got.add("aborted " + w);
            }
        };
        ChildSourceInfo child = new ChildSourceInfo("child", 2);
        child.activePeriods.add(new PeriodId("p", 5));
        MediaPlayerController source = new MediaPlayerController(10, child, new MediaSourceHost(new Handler(Looper.getMainLooper()), listener));
        LoadInfo info = new LoadInfo(1, 0);
        LoadData data = new LoadData(1, 2);
        source.notifyLoadStarted(1, new PeriodId("p", 5), info, data);
        source.notifyLoadError(0, new PeriodId("p", 5), info, data, new IOException("gone"), false);
        source.notifyLoadAborted(0, new PeriodId("q", 6), info, data);
        source.notifyLoadCompleted(0, null, data);
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("started 3 Pair{child p} 5", "error 2 Pair{child p} gone", "completed 2 null"), got);
    }
}
