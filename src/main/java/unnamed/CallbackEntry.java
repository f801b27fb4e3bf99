/*
 * Wraps one Listener, whose onEvent receives each DispatchEvent for the entry's namespace.
 */
package unnamed;

/** A callback registered for one namespace. */
public final class CallbackEntry {
    public final Listener listener;

    public CallbackEntry(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onEvent(DispatchEvent event);
    }
}
