// Stand-in for ExoPlayer.Builder: what a player is built with; it may be built only once.
package unnamed;

import android.content.Context;

public final class PlayerBuilder {
    public final Context context;
    public final ComponentFactory renderersFactory;
    public final ComponentFactory mediaSourceFactory;
    public boolean buildCalled;

    public PlayerBuilder(Context context, ComponentFactory renderersFactory, ComponentFactory mediaSourceFactory) {
        this.context = context;
        this.renderersFactory = renderersFactory;
        this.mediaSourceFactory = mediaSourceFactory;
    }
}
