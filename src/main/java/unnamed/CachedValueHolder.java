/*
 * The reference stays null until some code stores the cached value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the cached value, once there is one. */
public final class CachedValueHolder {
    public final AtomicReference<CachedValue> reference = new AtomicReference<>();
}
