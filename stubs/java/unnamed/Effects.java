// Stand-in for media3's effects: the audio processors and the video effects applied to an item.
package unnamed;

import java.util.Collections;
import java.util.List;

public final class Effects {
    public static final Effects NONE = new Effects(AudioChain.EMPTY, Collections.emptyList());

    public final AudioChain audio;
    public final List video;

    public Effects(AudioChain audio, List video) {
        this.audio = audio;
        this.video = video;
    }
}
