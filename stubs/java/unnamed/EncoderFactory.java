// Stand-in for media3's encoder factory and its settings; the phone's encoders are not here, so it only holds what it was made from.
package unnamed;

import android.content.Context;

public final class EncoderFactory {
    public final Context context;
    public final EncoderFactory settings;

    public EncoderFactory(Context context) {
        this.context = context;
        this.settings = null;
    }

    public EncoderFactory(EncoderFactory settings) {
        this.context = settings.context;
        this.settings = settings;
    }
}
