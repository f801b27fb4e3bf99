// Stand-in for the Flutter engine: no Dart VM or renderer runs; it holds the messenger on which the host plays the Dart side, and the texture registry.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

import unnamed.KeyEventChannelHolder;
import unnamed.LazyHolder;
import unnamed.MediaPlayerController;
import unnamed.MessengerHost;
import unnamed.MethodChannelWrapper;
import unnamed.ProcessTextCodec;

public final class FlutterEngine {
    public final MessengerHost messenger = new MessengerHost();
    /**
     * Flutter's engine keeps its renderer private and hands it out through getRenderer(); here it
     * is a public field.
     */
    public final FlutterRenderer renderer = new FlutterRenderer();
    /** The keyboard's handler, once the activity's keyboard exists. */
    public final LazyHolder keyboard = new LazyHolder(null);
    public final KeyEventChannelHolder keyEventChannel = new KeyEventChannelHolder(this.messenger);

    /** Creates the engine's own channels whose handlers the app holds, as an engine does on its start. */
    public FlutterEngine(Context context) {
        new MediaPlayerController(this.messenger, 20);
        // The localization handler looks strings up through the context in its controller's media.
        new MediaPlayerController(this.messenger, 21).media = context;
        new MediaPlayerController(this.messenger, context.getPackageManager());
        new MethodChannelWrapper(this.messenger, "flutter/keyboard", ProcessTextCodec.INSTANCE)
                .setCallHandler(new MediaPlayerController(this.keyboard));
    }
}
