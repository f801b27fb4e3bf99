/*
 * Looks up the listener registered for a namespace while holding the lock, then calls it outside
 * the lock with a new event; unregistered namespaces are ignored.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class CallbackRegistry {
  public final Object lock = new Object();
  public final LinkedHashMap callbacks = new LinkedHashMap<>();

  public final void dispatch(int eventType, String namespace, boolean isUpdate) {
    CallbackEntry entry;
    synchronized (lock) {
      entry = (CallbackEntry) callbacks.get(new CallbackKey(namespace));
    }
    if (entry == null) {
      return;
    }
    entry.listener.onEvent(new DispatchEvent(eventType, isUpdate));
  }
}
