/*
 * apply styles a platform notification builder from person and the two pending intents, choosing
 * its form by the running API level.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Build;

/** The incoming-call style: the platform's CallStyle from API 31, else answer and decline actions. */
public final class IncomingCallStyle {
    public int callType;
    public Caller person;
    public PendingIntent answerIntent;
    public PendingIntent declineIntent;
    public NoteBuilder builder;

    public final void apply(Notification.Builder target) {
        if (Build.VERSION.SDK_INT >= 31) {
            // forIncomingCall takes the decline intent before the answer intent; person must be
            // set by now, since its toPerson is called.
            target.setStyle(Notification.CallStyle.forIncomingCall(this.person.toPerson(), this.declineIntent, this.answerIntent));
            return;
        }
        target.addAction(new Notification.Action.Builder(null, "Decline", this.declineIntent).build());
        target.addAction(new Notification.Action.Builder(null, "Answer", this.answerIntent).build());
    }
}
