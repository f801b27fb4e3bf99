/*
 * Gathers a platform player's callbacks into flags that other code reads: prepared, completed,
 * seekCompleted and error. audioContext is not final, so it can be replaced to change how later
 * playback is set up.
 */
package unnamed;

/** One audio player's state, which its platform player's callbacks report to. */
public final class AudioPlayerState {
    public final ContextHolder owner;
    public AudioContextConfig audioContext;
    /** The playback rate that start applies. */
    public float rate = 1.0f;
    public boolean prepared;
    public boolean completed;
    public boolean seekCompleted;
    /** The last error that the player reported, as "what extra", or null. */
    public String error;

    public AudioPlayerState(ContextHolder owner, AudioContextConfig audioContext) {
        this.owner = owner;
        this.audioContext = audioContext;
    }

    public final void onPrepared() {
        this.prepared = true;
        // A new preparation clears completed, so a finished track that is prepared again no longer
        // reads as done.
        this.completed = false;
    }

    public final void onCompletion() {
        this.completed = true;
    }

    public final void onSeekComplete() {
        this.seekCompleted = true;
    }

    /** A failed player must be prepared again before it plays. */
    public final boolean onError(int what, int extra) {
        // Clearing prepared makes code that checks the flag prepare again before playing.
        this.prepared = false;
        this.error = what + " " + extra;
        return true;
    }
}
