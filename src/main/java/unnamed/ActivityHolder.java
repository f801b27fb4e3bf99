/*
 * Wraps the one Activity that a plugin acts on; it is fixed when the holder is built.
 */
package unnamed;

import android.app.Activity;

/** The activity that a plugin works for. */
public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
