/*
 * Holds a key event's reply, which completes once with the handled flag and then stops being
 * active.
 */
package unnamed;

/** A key event's reply that waits for the Dart side: active until completed or cleared. */
public final class PendingReply implements MessageOwner {
    public boolean active = true;
    /** Whether the event was handled, once the reply completes. */
    public Object payload;

    public final void complete(boolean handled) {
        // handled is stored boxed as a Boolean before active is cleared.
        this.payload = handled;
        this.active = false;
    }
}
