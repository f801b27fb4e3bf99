/*
 * Carries a Context to components built from it; AudioPlayerState keeps one as its owner.
 */
package unnamed;

import android.content.Context;

/** Holds the context that a component is made from. */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
