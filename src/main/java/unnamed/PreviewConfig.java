/*
 * An immutable holder of one flag telling whether the camera preview is on.
 */
package unnamed;

/** The camera's preview settings. */
public final class PreviewConfig {
    public final boolean enabled;

    public PreviewConfig(boolean enabled) {
        this.enabled = enabled;
    }
}
