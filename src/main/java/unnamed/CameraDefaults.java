/*
 * Shared camera defaults: a 320 by 240 resolution and a PreviewConfig built with false.
 */
package unnamed;

import android.util.Size;

public abstract class CameraDefaults {
    public static final Size DEFAULT_RESOLUTION = new Size(320, 240);
    public static final PreviewConfig DEFAULT_OPTIONS = new PreviewConfig(false);
}
