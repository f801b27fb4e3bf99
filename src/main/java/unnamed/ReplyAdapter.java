/*
 * Routes a boolean "handled" result to its destination, chosen by kind. reply decodes the
 * channel's message, and onHandled either relays the flag to another adapter or completes a
 * PendingReply.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Carries the Dart side's answer to a key event back to its waiting reply. Kind 22 reads the
 * "handled" flag from the channel's answer and hands it to its kind-21 adapter, which completes
 * the pending reply.
 */
public final class ReplyAdapter {
    public final int kind;
    public final Object target;

    public ReplyAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The decoded answer; null (nobody listened) or an answer without the flag is not handled. */
    public final void reply(Object message) {
        // optBoolean defaults to false, so {"handled":true} gives true, while {} or a non-object
        // message gives false.
        boolean handled = message instanceof JSONObject && ((JSONObject) message).optBoolean("handled", false);
        onHandled(handled);
    }

    public final void onHandled(boolean handled) {
        // Kind 22 only relays; every other kind treats target as the PendingReply and completes
        // it.
        if (this.kind == 22) {
            ((ReplyAdapter) this.target).onHandled(handled);
        } else {
            ((PendingReply) this.target).complete(handled);
        }
    }
}
