/*
 * Watches a player's state changes until it has answered an "open" call exactly once. The answered
 * flag lives in SharedState, which the caller provides, so every change after the answer is
 * ignored. An error answers with the error and releases the player's entry in the store, while
 * reaching the ready state answers with the player id.
 */
package unnamed;

import io.flutter.view.TextureRegistry;

/**
 * Answers an "open" call once: with the player's id when the player is first ready, or with the
 * error "open" when it fails, in which case the player and its surface are released.
 */
public final class PlayerStateListener implements PlayerEventListener {
    public final SharedState state;
    public final PlayerEngine player;
    public final TextureRegistry.SurfaceProducer producer;
    public final MethodResult result;
    public final long playerId;
    public final ByteStore store;

    public PlayerStateListener(SharedState state, PlayerEngine player, TextureRegistry.SurfaceProducer producer,
            MethodResult result, long playerId, ByteStore store) {
        this.state = state;
        this.player = player;
        this.producer = producer;
        this.result = result;
        this.playerId = playerId;
        this.store = store;
    }

    @Override
    public void onStateChanged(StateInfo info) {
        // Once answered, later changes, including later errors, are ignored.
        if (this.state.answered) {
            return;
        }
        // An error is checked before readiness, so a change that carries an error is never
        // reported as a success.
        if (info.error != null) {
            // The flag is set before the store and the result are called, so a change delivered
            // during those calls finds it set.
            this.state.answered = true;
            this.store.release(this.playerId);
            this.result.error("open", info.error.getMessage(), null);
        } else if (info.playbackState == 3) {
            // Playback state 3 is ready.
            this.state.answered = true;
            // The id is sent boxed as a Long.
            this.result.success(Long.valueOf(this.playerId));
        }
    }
}
