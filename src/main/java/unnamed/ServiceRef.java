/*
 * A slot that stays null until a ServiceInstance is set in it atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Refers to a service instance, once there is one. */
public final class ServiceRef {
    public final AtomicReference<ServiceInstance> value = new AtomicReference<>();
}
