// Stand-in for the player's default component factories (kind 0 renderers, kind 2 media sources); the stand-in player builds nothing from them.
package unnamed;

import android.content.Context;

public final class ComponentFactory {
    public final Context context;

    public ComponentFactory(Context context, int kind) {
        this.context = context;
    }
}
