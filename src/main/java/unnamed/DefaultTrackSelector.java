/*
 * Holds one shared instance, INSTANCE, which EffectRequest hands to Request's constructor.
 */
package unnamed;

/** The shared selector that a request picks its output with. */
public final class DefaultTrackSelector {
    public static final DefaultTrackSelector INSTANCE = new DefaultTrackSelector();
}
