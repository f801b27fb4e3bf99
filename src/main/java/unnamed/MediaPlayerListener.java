/*
 * Receives the player events listener and the MediaPlayer it works with.
 */
package unnamed;

import android.media.MediaPlayer;

public interface MediaPlayerListener {
    void setListener(PlayerEvents listener);
    void setPlayer(MediaPlayer player);
}
