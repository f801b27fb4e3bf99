/*
 * Atomic slot for a ServiceRef, which stays null until one is stored.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Holds a service ref, once there is one. */
public final class ServiceRefHolder {
    public final AtomicReference<ServiceRef> value = new AtomicReference<>();
}
