// Stand-in for media3's Util: the value clamps that its callers use.
package unnamed;

public final class AudioHelper {
    private AudioHelper() {
    }

    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
