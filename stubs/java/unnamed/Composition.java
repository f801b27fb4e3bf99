// Stand-in for media3's composition: the sequences that one export writes into one file.
package unnamed;

import java.util.List;

public final class Composition {
    public final List sequences;

    public Composition(List sequences, CompositorSettings settings, Effects effects, boolean transmuxAudio,
            boolean transmuxVideo) {
        // Only the sequences are kept; media3 also keeps the settings, effects and transmux flags.
        this.sequences = sequences;
    }
}
