/*
 * Holds one DefaultLooperFactory made when the class loads; not instantiable.
 */
package unnamed;

/** The shared looper factory. */
public final class LooperFactories {
    public static final DefaultLooperFactory DEFAULT = new DefaultLooperFactory();

    private LooperFactories() {
    }
}
