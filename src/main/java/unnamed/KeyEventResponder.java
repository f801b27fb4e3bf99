/*
 * One method; the answer goes back through the PendingReply, not as a return value.
 */
package unnamed;

import android.view.KeyEvent;

/** Takes a key event and completes its reply once it knows whether the event was handled. */
public interface KeyEventResponder {
    void sendKeyEvent(KeyEvent event, PendingReply callback);
}
