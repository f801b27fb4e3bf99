// Stand-in for media3's clock: the listener set and the transformer take it, and only the system's one exists here.
package unnamed;

public final class Clock {
    public static final Clock DEFAULT = new Clock();
}
