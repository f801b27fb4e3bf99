// Stand-in for ExoPlayer: its state follows the calls (prepare, play when ready, seek, position, end, release); nothing is decoded or drawn.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PlayerEngine {
    public final PlayerBuilder builder;
    public final Looper looper;
    public final Handler handler;
    public final ListenerSet listeners;
    public final FocusController audioFocusManager = new FocusController();
    public final TrackSelector trackSelector = new TrackSelector();
    public final PlaybackInfo playbackInfo = new PlaybackInfo();
    public AudioAttrs audioAttributes = AudioAttrs.DEFAULT;
    public MetadataInfo metadata = new MetadataInfo();
    public boolean released;
    public boolean playWhenReady;
    public List mediaSources = new ArrayList();
    public Surface videoSurface;
    public long durationMs = PsTimestamps.TIME_UNSET;
    /** The position at anchorTime (uptime ms); it moves on from there while the player plays. */
    public long positionMs;
    public long anchorTime;
    public final Runnable endTask = this::end;

    public PlayerEngine(PlayerBuilder builder) {
        this.builder = builder;
        Looper current = Looper.myLooper();
        this.looper = current != null ? current : Looper.getMainLooper();
        this.handler = new Handler(this.looper);
        this.listeners = new ListenerSet(this.looper, Clock.DEFAULT, new ListenerFlush(1));
    }

    public void verifyApplicationThread() {
        if (Looper.myLooper() != this.looper) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    /** The stand-in has no renderers, so a message for those of a track type goes nowhere. */
    public void sendRendererMessages(Object payload, int trackType, int messageType) {
    }

    public boolean getPlayWhenReady() {
        return this.playWhenReady;
    }

    public int getPlaybackState() {
        return this.playbackInfo.playbackState;
    }

    /** Focus command -1 waits for focus, 0 suppresses playback, 1 plays when ready. */
    public void updatePlayWhenReady(int focusCommand, int reason, boolean playWhenReady) {
        hold();
        this.playWhenReady = playWhenReady && focusCommand != -1;
        this.playbackInfo.suppressionReason = this.playWhenReady && focusCommand == 0 ? 1 : 0;
        schedule();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        verifyApplicationThread();
        // No play-when-ready event is queued here, unlike ExoPlayer.
        updatePlayWhenReady(this.audioFocusManager.updateAudioFocus(getPlaybackState(), playWhenReady), 1,
                playWhenReady);
    }

    public void setMediaSources(List sources) {
        verifyApplicationThread();
        // Only the list is replaced: the position, duration and state stay as they were, whereas
        // ExoPlayer resets them.
        this.mediaSources = new ArrayList(sources);
    }

    public void setVideoSurface(Surface surface) {
        verifyApplicationThread();
        this.videoSurface = surface;
    }

    /** Buffers, then loads the first source on the player's looper: ready with its duration, or idle with the error. */
    public void prepare() {
        verifyApplicationThread();
        // With no sources the player stays idle here, whereas ExoPlayer moves to ended. Only the
        // first source is ever loaded.
        if (getPlaybackState() != 1 || this.mediaSources.isEmpty()) {
            return;
        }
        setState(2, null);
        this.handler.post(() -> {
            try {
                this.durationMs = ((MediaSourceRef) this.mediaSources.get(0)).prepareSource();
                this.anchorTime = SystemClock.uptimeMillis();
                setState(3, null);
                schedule();
            } catch (IOException e) {
                setState(1, e);
            }
        });
    }

    public void seekTo(long positionMs) {
        verifyApplicationThread();
        long position = Math.max(0L, positionMs);
        this.positionMs = this.durationMs >= 0L ? Math.min(position, this.durationMs) : position;
        this.anchorTime = SystemClock.uptimeMillis();
        // A seek takes effect at once here, with no buffering state and no position event, unlike
        // ExoPlayer.
        if (getPlaybackState() == 4) {
            setState(3, null);
        }
        schedule();
    }

    public long getCurrentPosition() {
        if (!advancing()) {
            return this.positionMs;
        }
        long position = this.positionMs + SystemClock.uptimeMillis() - this.anchorTime;
        return this.durationMs >= 0L ? Math.min(position, this.durationMs) : position;
    }

    public long getDuration() {
        return this.durationMs;
    }

    public void release() {
        // Release skips the thread check that ExoPlayer makes, and the listeners stay attached.
        this.released = true;
        this.handler.removeCallbacksAndMessages(null);
        this.playbackInfo.playbackState = 1;
        this.videoSurface = null;
    }

    private boolean advancing() {
        return this.playWhenReady && this.playbackInfo.suppressionReason == 0 && getPlaybackState() == 3;
    }

    /** Fixes the position before a change of whether the player moves on. */
    private void hold() {
        this.positionMs = getCurrentPosition();
        this.anchorTime = SystemClock.uptimeMillis();
    }

    /** Posts the end for when a moving player reaches its duration. */
    private void schedule() {
        hold();
        this.handler.removeCallbacks(this.endTask);
        if (advancing() && this.durationMs >= 0L) {
            this.handler.postDelayed(this.endTask, this.durationMs - this.positionMs);
        }
    }

    private void end() {
        this.positionMs = this.durationMs;
        this.anchorTime = SystemClock.uptimeMillis();
        setState(4, null);
    }

    private void setState(int state, Exception error) {
        this.playbackInfo.playbackState = state;
        // Event 4 is EVENT_PLAYBACK_STATE_CHANGED; listeners hear it as kind 13.
        this.listeners.queueEvent(4, new DispatchingHandler(13, new StateInfo(state, error)));
        this.listeners.flushEvents();
    }
}
