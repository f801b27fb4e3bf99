// Stand-in for media3's composition: the sequences that one export writes into one file.
package unnamed;

import java.util.List;

public final class Composition {
    public final List sequences;
    public final CompositorSettings settings;
    public final Effects effects;
    public final boolean transmuxAudio;
    public final boolean transmuxVideo;

    public Composition(List sequences, CompositorSettings settings, Effects effects, boolean transmuxAudio,
            boolean transmuxVideo) {
        this.sequences = sequences;
        this.settings = settings;
        this.effects = effects;
        this.transmuxAudio = transmuxAudio;
        this.transmuxVideo = transmuxVideo;
    }
}
