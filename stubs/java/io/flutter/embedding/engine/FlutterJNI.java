// Stand-in for the Flutter engine's native interface: no engine runs, so the host sets what it reports.
package io.flutter.embedding.engine;

public final class FlutterJNI {
    public boolean surfaceControlEnabled;

    public boolean IsSurfaceControlEnabled() {
        return this.surfaceControlEnabled;
    }
}
