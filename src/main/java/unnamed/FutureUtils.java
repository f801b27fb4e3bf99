package unnamed;

/** Makes futures. */
public final class FutureUtils {
    private FutureUtils() {
    }

    public static ImmediateFuture immediateFuture(Object value) {
        return new ImmediateFuture(0, value);
    }
}
