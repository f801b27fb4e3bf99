// Stand-in for media3's sequence of edited items, played one after the other.
package unnamed;

import com.google.common.collect.ImmutableList;

public final class MediaSequence {
    public final ImmutableList<EditedMediaItem> items;

    public MediaSequence(EditedMediaItem... items) {
        this.items = ImmutableList.copyOf(items);
    }

    /** The list builder that the player's track selection collects candidates with. */
    public static ImmutableList.Builder<Object> builder() {
        return ImmutableList.builder();
    }
}
