/*
 * Serves as state for two plugins, each built by its own constructor. The seven-field constructor
 * fills only the system chrome style and leaves context and scope null. The two-field constructor
 * fills only context and scope and leaves every chrome field null. All fields are final, so a
 * different style needs a new object.
 */
package unnamed;

import android.content.Context;
import kotlinx.coroutines.CoroutineScope;

/**
 * A plugin's state. The system chrome style holds the bar colors and icon brightness that the
 * Dart side asks for (a null field leaves that part as it is); the share plugin holds the context
 * it shares from and the scope its share tasks run in.
 */
public final class PluginState {
    /**
     * Colors and flags are boxed so that null can mean "not asked for" rather than 0 or false.
     */
    public final Integer statusBarColor;
    public final Brightness statusBarIconBrightness;
    public final Boolean statusBarContrastEnforced;
    public final Integer navigationBarColor;
    public final Brightness navigationBarIconBrightness;
    public final Integer navigationBarDividerColor;
    public final Boolean navigationBarContrastEnforced;
    public final Context context;
    public final CoroutineScope scope;

    public PluginState(Integer statusBarColor, Brightness statusBarIconBrightness, Boolean statusBarContrastEnforced,
            Integer navigationBarColor, Brightness navigationBarIconBrightness, Integer navigationBarDividerColor,
            Boolean navigationBarContrastEnforced) {
        this.statusBarColor = statusBarColor;
        this.statusBarIconBrightness = statusBarIconBrightness;
        this.statusBarContrastEnforced = statusBarContrastEnforced;
        this.navigationBarColor = navigationBarColor;
        this.navigationBarIconBrightness = navigationBarIconBrightness;
        this.navigationBarDividerColor = navigationBarDividerColor;
        this.navigationBarContrastEnforced = navigationBarContrastEnforced;
        // A chrome style never carries a context or a scope.
        this.context = null;
        this.scope = null;
    }

    public PluginState(Context context, CoroutineScope scope) {
        // In the share form, every chrome field is null, which, read as a style, would leave every
        // bar part unchanged.
        this.statusBarColor = null;
        this.statusBarIconBrightness = null;
        this.statusBarContrastEnforced = null;
        this.navigationBarColor = null;
        this.navigationBarIconBrightness = null;
        this.navigationBarDividerColor = null;
        this.navigationBarContrastEnforced = null;
        this.context = context;
        this.scope = scope;
    }
}
