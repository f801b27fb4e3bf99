/*
 * Saved-state registry holding providers by key, a lock object, the bundle restored at creation,
 * and whether that restore has happened.
 */
package unnamed;

import android.os.Bundle;
import java.util.HashMap;

/** The saved state registry: the providers by key, and the state restored for them. */
public final class StateRegistry {
    public final Object lock = new Object();
    public final HashMap<String, SavedStateProvider> providers = new HashMap<>();
    public boolean restored;
    /** The restored bundles by key, until each is consumed; null when none are left. */
    public Bundle restoredState;
    public boolean recreationAllowed = true;

    /** Takes the saved state once the component is created; the bundles wait to be consumed. */
    public final void performRestore(Bundle savedState) {
        // The bundle is copied, so later changes to the caller's bundle do not reach
        // restoredState; a null savedState still marks the registry as restored.
        this.restoredState = savedState == null ? null : new Bundle(savedState);
        this.restored = true;
    }
}
