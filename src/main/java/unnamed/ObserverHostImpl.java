/*
 * Owns one Observable, made with the host, and always returns that same instance.
 */
package unnamed;

import java.util.Observable;

/** A host with its own registry of observers. */
public final class ObserverHostImpl implements ObserverHost {
    public final Observable registry = new Observable();

    @Override
    public final Observable getRegistry() {
        return this.registry;
    }
}
