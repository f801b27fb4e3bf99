// Stand-in for the Flutter engine's surface lifecycles: when the engine may clean up a producer's surface.
package unnamed;

public enum SurfaceLifecycle {
    automatic,
    manual,
    resetInBackground
}
