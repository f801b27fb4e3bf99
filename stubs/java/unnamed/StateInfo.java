// Stand-in for a player's playback state change: the new state and, for a failure, its error.
package unnamed;

public final class StateInfo {
    public final int playbackState;
    public final Exception error;

    public StateInfo(int playbackState, Exception error) {
        this.playbackState = playbackState;
        this.error = error;
    }
}
