/*
 * Asks an activity for permission to post notifications, but only when it is not already granted.
 */
package unnamed;

import android.app.Activity;

/** Asks for the runtime permissions the app needs (API 33 and up). */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static void requestNotifications(Activity activity) {
        // 0 is PackageManager.PERMISSION_GRANTED; request code 1 matches ChannelHandler's.
        if (activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            // The user's answer arrives later, through the activity's onRequestPermissionsResult.
            activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
        }
    }
}
