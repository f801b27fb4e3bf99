/*
 * A MethodCallHandler over a controller: each call looks the key up among the app's string
 * resources, using whatever context the controller's media holds at that moment.
 */
package unnamed;

import android.content.Context;
import org.json.JSONObject;

/**
 * Kind 5 answers the localization channel: "Localization.getStringResource" gives the app's
 * string resource named by "key", when the controller holds a context in its media, else null.
 * A kind-18 controller hands its bridge the keys it clears; nothing in the app takes them further.
 */
public final class HandlerBridge implements MethodCallHandler {
    public final MediaPlayerController controller;
    public CallbackAdapter listener;

    public HandlerBridge(int kind, MediaPlayerController controller) {
        this.controller = controller;
    }

    public final void handle(String key) {
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        if (!call.method.equals("Localization.getStringResource")) {
            result.notImplemented();
            return;
        }
        // Only a JSONObject argument yields a key; a Map or any other argument leaves the key
        // null, and the answer is then null.
        String key = call.arguments instanceof JSONObject ? ((JSONObject) call.arguments).optString("key", null) : null;
        Object media = this.controller.media;
        if (key == null || !(media instanceof Context)) {
            result.success(null);
            return;
        }
        Context context = (Context) media;
        // getIdentifier gives 0 when the package has no string of that name, so an unknown key
        // also answers null instead of failing.
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        result.success(id == 0 ? null : context.getString(id));
    }
}
