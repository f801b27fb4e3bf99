/*
 * Tracks the single share call that waits for the chooser to return. callbackDone and
 * pendingResult are its shared state. onActivityResult answers and resets that state, and clear
 * abandons it after a failed share.
 */
package unnamed;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the one share call that waits for the share sheet. When the sheet returns, the call is
 * answered with the app that the user chose, which SharePlusPendingIntent recorded.
 */
public final class ShareResultManager {
    /** The request code that the share sheet is started with. */
    public static final int REQUEST_CODE = 4731;

    /** True while no share call waits for an answer. */
    public final AtomicBoolean callbackDone = new AtomicBoolean(true);
    /**
     * The channel result to answer; nulled once it is answered or cleared, so it is never answered
     * twice.
     */
    public ChannelResult pendingResult;

    /** The activity's result: the waiting call is answered once, for the share sheet's code only. */
    public final boolean onActivityResult(int requestCode) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        // compareAndSet lets only one caller move the flag from false to true, so a repeated
        // activity result never answers the call again.
        if (this.callbackDone.compareAndSet(false, true) && this.pendingResult != null) {
            this.pendingResult.success(SharePlusPendingIntent.a);
            this.pendingResult = null;
        }
        // Returns true for the share code even when no call was waiting, so the result still
        // counts as consumed.
        return true;
    }

    public final void clear() {
        this.callbackDone.set(true);
        this.pendingResult = null;
    }
}
