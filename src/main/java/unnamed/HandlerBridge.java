package unnamed;

import android.content.Context;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Kind 5 answers the localization channel: "Localization.getStringResource" gives the app's
 * string resource named by "key", when the controller holds a context in its media, else null.
 * A kind-18 controller's bridge keeps each key it is given in its own log, handled.
 */
public final class HandlerBridge implements MethodCallHandler {
    public final int kind;
    public final MediaPlayerController controller;
    public CallbackAdapter listener;
    /** The keys that were handed to this bridge, oldest first. */
    public final ArrayList<String> handled = new ArrayList<>();

    public HandlerBridge(int kind, MediaPlayerController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    public final void handle(String key) {
        this.handled.add(key);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        if (!call.method.equals("Localization.getStringResource")) {
            result.notImplemented();
            return;
        }
        String key = call.arguments instanceof JSONObject ? ((JSONObject) call.arguments).optString("key", null) : null;
        Object media = this.controller.media;
        if (key == null || !(media instanceof Context)) {
            result.success(null);
            return;
        }
        Context context = (Context) media;
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        result.success(id == 0 ? null : context.getString(id));
    }
}
