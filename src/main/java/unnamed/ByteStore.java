/*
 * Keeps the open video players together with the context and texture registry used to make them.
 * Players are keyed by their surface producer's id as a Long. playerFor and release both convert
 * to long before the lookup.
 */
package unnamed;

import android.content.Context;

import io.flutter.view.TextureRegistry;

import java.util.HashMap;

/** The video player's state, shared between MainActivity and the player channel. */
public final class ByteStore {
    public final Context context;
    /** The engine's texture registry, which makes the surfaces that the players draw into. */
    public final TextureRegistry textureSource;
    /** The open players, as VideoPlayerEntry values under their surface producer's id (a Long). */
    public final HashMap players = new HashMap();

    public ByteStore(Context context, TextureRegistry textureSource) {
        this.context = context;
        this.textureSource = textureSource;
    }

    /** The player named by the call's "id", or null when there is none. */
    public final VideoPlayerEntry playerFor(MethodCall call) {
        Number id = (Number) call.argument("id");
        if (id == null) {
            return null;
        }
        // Dart sends ids as any Number, an Integer for small values, so longValue is needed to
        // match the Long keys: Integer 5 finds the entry stored under 5L.
        return (VideoPlayerEntry) this.players.get(id.longValue());
    }

    /** Releases the player with this id and its surface; an unknown id is skipped. */
    public final void release(long id) {
        // Removing the entry first makes a second release of the same id do nothing.
        VideoPlayerEntry entry = (VideoPlayerEntry) this.players.remove(id);
        if (entry != null) {
            entry.player.release();
            entry.producer.release();
        }
    }
}
