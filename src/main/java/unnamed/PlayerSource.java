/*
 * Holds a source string and applies it to a MediaPlayer with setDataSource.
 */
package unnamed;

import android.media.MediaPlayer;
import java.io.IOException;
import java.io.UncheckedIOException;

/** Where an audio player reads its sound from: a URL or a file path. */
public final class PlayerSource {
    public final String url;

    public PlayerSource(String url) {
        this.url = url;
    }

    public final void applyTo(MediaPlayer player) {
        try {
            player.setDataSource(this.url);
        } catch (IOException e) {
            // The checked IOException is rethrown as UncheckedIOException, so callers of applyTo
            // see an unchecked failure.
            throw new UncheckedIOException(e);
        }
    }
}
