/*
 * Coroutine body with two modes, picked by kind. Kind 13 takes the context from the plugin state
 * and reads the argument map. It builds a plain-text send intent and wraps it in a chooser whose
 * chosen app is broadcast to SharePlusPendingIntent, then starts it. Finally it tells the
 * ResultCallback whether any of this threw. Any other kind passes each value to the ValueTransform
 * held in second and returns what that gives back.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import dev.fluttercommunity.plus.share.SharePlusPendingIntent;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * A coroutine's body. Kind 13 shares (its first value is the share plugin's state, the second
 * the callback told when it is done, the third the call's arguments); another kind maps each value
 * of a flow through its ValueTransform, the second value. Neither suspends.
 */
public final class SuspendTask implements Function2<Object, Continuation<? super Unit>, Object> {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Continuation<?> continuation;
    public final int kind;

    public SuspendTask(Object first, Object second, Object third, Continuation<?> continuation, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.continuation = continuation;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value, Continuation<? super Unit> continuation) {
        if (this.kind != 13) {
            // The transform's return value becomes the coroutine's result directly.
            return ((ValueTransform) this.second).apply(value);
        }
        ResultCallback callback = (ResultCallback) this.second;
        try {
            // Only RuntimeExceptions are caught, such as the missing-text IllegalArgumentException
            // or a failed activity start; they reach done as a failure.
            share(((PluginState) this.first).context, (Map<?, ?>) this.third);
        } catch (RuntimeException e) {
            callback.done(e);
            return Unit.INSTANCE;
        }
        // done(null) sends nothing, so the call stays open until ShareResultManager sees the
        // chooser return.
        callback.done(null);
        return Unit.INSTANCE;
    }

    /** Opens the share sheet for the text; the chosen app is reported to SharePlusPendingIntent. */
    private static void share(Context context, Map<?, ?> arguments) {
        // text must be a String; a missing key or any other type throws, and invoke reports that
        // through done.
        Object text = arguments.get("text");
        if (!(text instanceof String)) {
            throw new IllegalArgumentException("Non-empty text expected");
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, (String) text);
        Object subject = arguments.get("subject");
        // The subject is optional and is skipped when it is absent or not a String.
        if (subject instanceof String) {
            send.putExtra(Intent.EXTRA_SUBJECT, (String) subject);
        }
        // 134217728 | 33554432 is FLAG_UPDATE_CURRENT | FLAG_MUTABLE: the chooser fills in the app.
        PendingIntent chosen = PendingIntent.getBroadcast(context, 0,
                new Intent(context, SharePlusPendingIntent.class), 134217728 | 33554432);
        // Passing the IntentSender makes the system fire the broadcast with the chosen component
        // once the user picks an app; request code 0 with FLAG_UPDATE_CURRENT reuses one
        // PendingIntent across shares.
        Intent chooser = Intent.createChooser(send, null, chosen.getIntentSender());
        // Started from an activity for result, so ShareResultManager receives REQUEST_CODE when
        // the chooser returns.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(chooser, ShareResultManager.REQUEST_CODE);
        } else {
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which a start from outside an activity needs.
            context.startActivity(chooser.addFlags(268435456));
        }
    }
}
