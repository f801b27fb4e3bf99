// Stand-in for Flutter's embedder key responder: no engine takes the events, it only tracks the pressed keys.
package unnamed;

import android.view.KeyEvent;
import java.util.HashMap;

public final class KeyboardStateResponder implements KeyEventResponder {
    /** The pressed keys: scan code to key code. */
    public final HashMap<Long, Long> pressedKeys = new HashMap<>();

    @Override
    public void sendKeyEvent(KeyEvent event, PendingReply callback) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            this.pressedKeys.put((long) event.getScanCode(), (long) event.getKeyCode());
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            this.pressedKeys.remove((long) event.getScanCode());
        }
        // With no engine, nothing handles the event.
        callback.complete(false);
    }
}
