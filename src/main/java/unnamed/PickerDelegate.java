/*
 * Keeps the image picker's in-flight state and finishes the waiting method call with a path.
 */
package unnamed;

import android.net.Uri;

/**
 * The image picker's state between starting a capture and its result: where the camera writes,
 * the activity, the context that holds the saved state, and the call that waits for the path.
 */
public final class PickerDelegate {
    public Uri pendingCameraMediaUri;
    public final ActivityHolder activityHolder;
    public final ContextHolder cache;
    public MethodResult pendingResult;

    public PickerDelegate(ActivityHolder activityHolder, ContextHolder cache) {
        this.activityHolder = activityHolder;
        this.cache = cache;
    }

    /** Answers the waiting call with the path, null when there is no image, once. */
    public final void finishWithResult(String path) {
        // The field is cleared before answering, so a second finishWithResult, or one made with no
        // call pending, does nothing. This keeps MethodResult's one-answer rule.
        MethodResult result = this.pendingResult;
        this.pendingResult = null;
        if (result != null) {
            result.success(path);
        }
    }
}
