/*
 * Tests ImagePickerResultHandler, built from a picker delegate, a result code and a kind, whose
 * run finishes a camera capture. On success it takes the capture's file path and hands it to the
 * media scanner. The scan callback then delivers the path to the picker's pending result. A
 * Robolectric shadow replaces MediaScannerConnection so that scans complete at once, and the test
 * can see the paths and the listener.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImagePickerResultHandlerTest.Scanner.class)
public class ImagePickerResultHandlerTest {
    // The device's media scanner: it takes the paths and reports each one as scanned.
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        /**
         * Static fields keep the last scan's paths and listener for the assertions; the listener
         * is called with the first path only.
         */
        static String[] paths;
        static ScanListener listener;

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener listener) {
            Scanner.paths = paths;
            Scanner.listener = (ScanListener) listener;
            listener.onScanCompleted(paths[0], null);
        }
    }

    private final ArrayList<Object> results = new ArrayList<>();

    private PickerDelegate picker() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Each picker gets a new activity and a result that adds every success to the shared list,
        // so results build up across pickers in one test.
        PickerDelegate picker = new PickerDelegate(new ActivityHolder(activity), new ContextHolder(activity));
        picker.pendingResult = new MethodResult() {
            public void success(Object result) {
                results.add(result);
            }

            public void error(String code, String message, Object details) {
            }

            public void notImplemented() {
            }
        };
        return picker;
    }

    @Test
    public void aCaptureIsScannedAndItsPathReachesThePicker() {
        PickerDelegate held = picker();
        held.pendingCameraMediaUri = Uri.parse("file:///pictures/held.jpg");
        // Result -1 is RESULT_OK; kind 1 takes the URI held in memory and scans its path, using
        // callback variant 0.
        new ImagePickerResultHandler(held, -1, 1).run();
        assertArrayEquals(new String[] {"/pictures/held.jpg"}, Scanner.paths);
        assertEquals(0, Scanner.listener.callback.variant);

        PickerDelegate saved = picker();
        // Kind 0 reads the pending URI from shared preferences instead, so one is saved there
        // first; its scan uses callback variant 1.
        saved.cache.context.getSharedPreferences("flutter_image_picker_shared_preference", 0).edit()
                .putString("flutter_image_picker_pending_image_uri", "file:///pictures/saved.jpg").commit();
        new ImagePickerResultHandler(saved, -1, 0).run();
        assertEquals(1, Scanner.listener.callback.variant);
        // Both scanned paths arrived at their pickers' results in order.
        assertEquals("[/pictures/held.jpg, /pictures/saved.jpg]", results.toString());

        Scanner.paths = null;
        // Result 0 is RESULT_CANCELED: no scan happens and the pending result gets success with
        // null.
        new ImagePickerResultHandler(picker(), 0, 1).run();
        assertNull(Scanner.paths);
        assertEquals(3, results.size());
        assertNull(results.get(2));
    }
}
