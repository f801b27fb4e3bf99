/*
 * Player change callbacks with empty defaults, so implementers override only what they need, as
 * PlayerStateListener does with onStateChanged.
 */
package unnamed;

import java.util.List;

/** Hears the changes of a player. Each method does nothing unless a listener overrides it. */
public interface PlayerEventListener {
    default void onMetadataChanged(MetadataInfo metadata) {
    }

    default void onAudioAttributesChanged(AudioAttrs attributes) {
    }

    default void onStateChanged(StateInfo state) {
    }

    default void onTracksChanged(TrackGroups tracks) {
    }

    default void onCuesChanged(List cues) {
    }
}
