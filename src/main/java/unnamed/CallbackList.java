/*
 * Fans one Boolean answer out to every waiting consumer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Consumer;

/** The callbacks waiting for one answer; complete hands the answer to each, in order. */
public final class CallbackList {
    public final ArrayList<Consumer<Boolean>> callbacks = new ArrayList<>();

    public final void complete(boolean handled) {
        // The size is read again on every step, so a callback added during complete is also called
        // in this pass.
        for (int i = 0; i < this.callbacks.size(); i++) {
            this.callbacks.get(i).accept(handled);
        }
    }
}
