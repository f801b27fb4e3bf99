// Stand-in for Flutter's second platform views controller: no views are drawn, so the view ids it is given go nowhere.
package unnamed;

import io.flutter.embedding.engine.FlutterJNI;
import java.util.HashMap;

public final class SecondaryViewsController {
    public final RegistryHolder registryHolder = new RegistryHolder(this);
    public final ViewRegistry viewRegistry = new ViewRegistry();
    public final PrimaryViewsController.AccessibilityDelegate accessibilityDelegate = new PrimaryViewsController.AccessibilityDelegate();
    /** The engine's interface, when one is attached. */
    public FlutterJNI flutterJni;

    public final void setViewId(int viewId) {
    }

    public final void detachViews() {
    }

    /** Points at the controller that owns the view registry. */
    public static final class RegistryHolder {
        public final Object owner;

        public RegistryHolder(Object owner) {
            this.owner = owner;
        }
    }

    /** The view factories by view type. */
    public static final class ViewRegistry {
        public final HashMap<String, Object> entries = new HashMap<>();
    }
}
