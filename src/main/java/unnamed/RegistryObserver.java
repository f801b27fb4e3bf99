/*
 * A java.util.Observer that records the latest event delivered through update, overwriting the one
 * before it.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

/** An observer of a host's registry; kind 0 keeps the last event that the host sent. */
public final class RegistryObserver implements Observer {
    public final ObserverHost host;
    /**
     * Volatile, so a thread other than the notifying one reads the newest event.
     */
    public volatile Object lastEvent;

    public RegistryObserver(int kind, ObserverHost host) {
        this.host = host;
    }

    @Override
    public final void update(Observable registry, Object event) {
        this.lastEvent = event;
    }
}
