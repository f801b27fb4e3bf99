/*
 * Holds the option key for an image output's strategy pair; not instantiable.
 */
package unnamed;

/** The options of an image output. */
public final class ImageOutputOptions {
    public static final ConfigOption STRATEGY_PAIR_OPTION = new ConfigOption("imageOutput.strategyPair");

    private ImageOutputOptions() {
    }
}
