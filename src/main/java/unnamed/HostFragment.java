/*
 * getHostActivity returns hostActivity as last assigned, which is null until something sets it.
 */
package unnamed;

import android.app.Activity;

/** A fragment and the activity that hosts it, if it is attached. */
public class HostFragment {
    public Activity hostActivity;

    public final Activity getHostActivity() {
        return this.hostActivity;
    }
}
