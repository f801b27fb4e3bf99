/*
 * configureView calls setAutoHandwritingEnabled, a View method added in API 33, so it may only run
 * there.
 */
package unnamed;

import android.view.View;

/** Sets up the view that the text input plugin edits in. */
public final class ImeHelper {
    private ImeHelper() {
    }

    /** Stylus handwriting is turned off for the view: the Dart side's text fields handle input. */
    public static void configureView(View view) {
        view.setAutoHandwritingEnabled(false);
    }
}
