/*
 * Bundles the settings that shape an audio player's output. buildAttributes uses only usage and
 * content type, so stayAwake must be applied to the player separately.
 */
package unnamed;

import android.media.AudioAttributes;

/** How an audio player plays: its usage and content type, and whether it keeps the CPU awake. */
public final class AudioContextConfig {
    public final boolean stayAwake;
    public final int usage;
    public final int contentType;

    public AudioContextConfig(boolean stayAwake, int usage, int contentType) {
        this.stayAwake = stayAwake;
        this.usage = usage;
        this.contentType = contentType;
    }

    public final AudioAttributes buildAttributes() {
        // A new AudioAttributes is built on every call from the platform's usage and content type
        // constants.
        return new AudioAttributes.Builder().setUsage(this.usage).setContentType(this.contentType).build();
    }
}
