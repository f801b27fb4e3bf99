/*
 * Bridges the media scanner's completion callback to PickerCallback. It forwards only the scanned
 * file path and drops the content Uri that the scanner returns.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** Passes the media scanner's result on to the picker's callback. */
public final class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final PickerCallback callback;

    public ScanListener(PickerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        this.callback.onPathReady(path);
    }
}
