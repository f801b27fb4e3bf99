/*
 * Runnable that finishes an image picker camera request once the activity result arrives. On
 * success it finds the captured media's URI, falling back to the one saved in shared preferences.
 * It asks the media scanner to index that file and lets the picker callback continue from the scan
 * listener. Any other result finishes the picker with null.
 */
package unnamed;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ImagePickerResultHandler implements Runnable {
    /**
     * Zero selects PickerCallback argument 1, and any other value selects argument 0.
     */
    public final int mode;
    public final int resultCode;
    public final PickerDelegate picker;

    public ImagePickerResultHandler(PickerDelegate picker, int resultCode, int mode) {
        this.mode = mode;
        this.picker = picker;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int resultCode = this.resultCode;
        PickerDelegate picker = this.picker;

        if (mode != 0) {
            // -1 is Activity.RESULT_OK; any other code finishes the picker with null.
            if (resultCode == -1) {
                Uri mediaUri = picker.pendingCameraMediaUri;
                ActivityHolder activityHolder = picker.activityHolder;

                // When no URI is held in memory, the saved one is used; a missing preference
                // parses the empty string.
                if (mediaUri == null) {
                    mediaUri = Uri.parse(
                            picker.cache.context
                                    .getSharedPreferences("flutter_image_picker_shared_preference", 0)
                                    .getString("flutter_image_picker_pending_image_uri", "")
                    );
                }

                PickerCallback callback = new PickerCallback(picker, 0);
                // A null URI scans an empty path.
                String photoPath = mediaUri != null ? mediaUri.getPath() : "";
                Activity activity = activityHolder.activity;

                MediaScannerConnection.scanFile(
                        activity,
                        new String[]{photoPath},
                        null,
                        new ScanListener(callback)
                );
            } else {
                picker.finishWithResult(null);
            }
        } else {
            if (resultCode == -1) {
                Uri mediaUri = picker.pendingCameraMediaUri;
                ActivityHolder activityHolder = picker.activityHolder;

                if (mediaUri == null) {
                    mediaUri = Uri.parse(
                            picker.cache.context
                                    .getSharedPreferences("flutter_image_picker_shared_preference", 0)
                                    .getString("flutter_image_picker_pending_image_uri", "")
                    );
                }

                PickerCallback callback = new PickerCallback(picker, 1);
                String photoPath = mediaUri != null ? mediaUri.getPath() : "";
                Activity activity = activityHolder.activity;

                MediaScannerConnection.scanFile(
                        activity,
                        new String[]{photoPath},
                        null,
                        new ScanListener(callback)
                );
            } else {
                picker.finishWithResult(null);
            }
        }
    }
}
