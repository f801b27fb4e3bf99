// Stand-in for ExoPlayer's playback info: the playback state (1 idle, 2 buffering, 3 ready, 4 ended) and why playback is suppressed (0 for not).
package unnamed;

public final class PlaybackInfo {
    public int playbackState = 1;
    public int suppressionReason;
}
