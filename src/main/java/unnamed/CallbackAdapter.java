/*
 * Sends each incoming call to a handler chosen by the kind fixed at construction and by the method
 * name, and answers it through a MediaPlayerController target. JSON parsing failures and name
 * lookup failures are caught and sent back as error replies.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hands calls to its target controller. Kind 8 answers the platform channel: the system chrome
 * style and the shown overlays are decoded and kept in the controller's media. Kind 13 answers
 * the text processing channel from the controller's package manager. Other kinds (the key bridge's
 * listener, the text input's adapter) take no calls.
 */
public final class CallbackAdapter implements MethodCallHandler {
    public final int kind;
    /**
     * Not final, so the target can be swapped after construction; it is read fresh on every call.
     */
    public Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        // The cast comes before any kind check, so every adapter that receives calls needs a
        // MediaPlayerController as its target.
        MediaPlayerController controller = (MediaPlayerController) this.target;
        try {
            // The kind is tested first, so the same method name arriving with another kind falls
            // through to notImplemented.
            if (this.kind == 8 && call.method.equals("SystemChrome.setSystemUIOverlayStyle")) {
                // The decoded value replaces media entirely, and the success reply carries no
                // value.
                controller.media = MediaPlayerController.decodeSystemChromeStyle(controller, (JSONObject) call.arguments);
                result.success(null);
            } else if (this.kind == 8 && call.method.equals("SystemChrome.setEnabledSystemUIOverlays")) {
                controller.media = MediaPlayerController.decodeSystemUiOverlays(controller, (JSONArray) call.arguments);
                result.success(null);
            } else if (this.kind == 13 && call.method.equals("ProcessText.queryTextActions")) {
                result.success(queryTextActions((PackageManager) controller.link));
            } else {
                result.notImplemented();
            }
        } catch (org.json.JSONException | NoSuchFieldException e) {
            // Reply code "error" carries the exception message and no details.
            result.error("error", e.getMessage(), null);
        }
    }

    /** The activities that process plain text: each one's class name and its label. */
    private static HashMap<String, String> queryTextActions(PackageManager packageManager) {
        // With flags 0, queryIntentActivities returns every activity that resolves for a plain
        // text ACTION_PROCESS_TEXT intent.
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        HashMap<String, String> actions = new HashMap<>();
        for (ResolveInfo info : activities) {
            // Keys are activity class names, so when two results share a class name the later
            // label overwrites the earlier one.
            actions.put(info.activityInfo.name, String.valueOf(info.loadLabel(packageManager)));
        }
        return actions;
    }
}
