// Stand-in for the Flutter engine: no Dart VM or renderer runs; it holds the messenger on which the host plays the Dart side, the texture registry and the native interface.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.renderer.e;

import unnamed.MessengerHost;

public final class FlutterEngine {
    public final MessengerHost messenger = new MessengerHost();
    public final e renderer = new e();
    public final FlutterJNI flutterJNI = new FlutterJNI();
}
