/*
 * Holds one deferred watch job as a kind code and an untyped payload, and run picks the job by
 * kind. For kind 19 the payload must be a Context: run reads the relay base from the
 * "sealwire.watch" preferences and the token from WatchStore. For any other kind, run compares the
 * payload with Watch.ringtonePlayer by identity.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import ca.bribefen.sealwire.Watch;

/** The watch's small tasks. Kind 19 tells the relay of a declined call; kind 20 stops the ring
 *  player if it is still the one ringing. */
public final class ActionTask implements Runnable {
    public final int kind;
    public final Object payload;

    public ActionTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        if (this.kind == 19) {
            Context context = (Context) this.payload;
            String base = context.getSharedPreferences("sealwire.watch", 0).getString("base", null);
            // With no stored base there is no relay to send to, so the decline is dropped without
            // a log entry.
            if (base == null) {
                return;
            }
            try {
                Watch.sendDecline(base, WatchStore.token(context));
            } catch (Exception e) {
                // The relay ends the call on its own when it rings out.
                Log.w("Sealwire", "decline not sent", e);
            }
        } else if (Watch.ringtonePlayer == this.payload) {
            WatchStore.stopRingtone();
        }
    }
}
