/*
 * Exposes an Observable that observers register with.
 */
package unnamed;

import java.util.Observable;

/** Something whose registry takes observers. */
public interface ObserverHost {
    Observable getRegistry();
}
