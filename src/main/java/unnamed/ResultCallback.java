/*
 * Completion hook for a share coroutine. On failure it resets the ShareResultManager held as the
 * controller's media and sends an error to the channel result. On success it does nothing, and
 * that manager answers the call instead.
 */
package unnamed;

/**
 * Told when a share task is done. A failed share answers its call with an error and frees the
 * share result manager; a started share sheet is answered by the manager when it returns.
 */
public final class ResultCallback {
    public final MediaPlayerController owner;
    public final ChannelResult result;

    public ResultCallback(int kind, MediaPlayerController owner, ChannelResult result) {
        this.owner = owner;
        this.result = result;
    }

    public final void done(Throwable failure) {
        if (failure != null) {
            ((ShareResultManager) this.owner.media).clear();
            // Clearing the manager first drops its waiting result, so a later activity result
            // cannot answer this call a second time.
            this.result.error("Share failed", failure.getMessage(), null);
        }
    }
}
