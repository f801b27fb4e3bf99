/*
 * A delayed check that removes a call cover from MainActivity.
 */
package unnamed;

import android.view.View;

import ca.bribefen.sealwire.MainActivity;

/** Kind 8: eight seconds after a call cover went up, takes it down if it is still the cover and the
 *  screen is now awake and unlocked, so a call that the Dart side never settles cannot leave the
 *  window black. */
public final class CoverTask implements Runnable {
    public final MainActivity activity;
    public final View cover;

    public CoverTask(int kind, MainActivity activity, View cover) {
        this.activity = activity;
        this.cover = cover;
    }

    @Override
    public final void run() {
        // Compares against the activity's current cover by identity. If the cover was replaced or
        // already removed, this stale task does nothing, so it cannot take down a newer cover
        // view.
        if (this.activity.coverView == this.cover && this.activity.isUnlockedAndAwake()) {
            this.activity.uncoverScreen();
        }
    }
}
