/*
 * A singleton: the private constructor leaves INSTANCE as the only value.
 */
package unnamed;

/** The relay's 404: the call that it announced has ended. */
public final class WatchGone extends WatchReply {
    public static final WatchGone INSTANCE = new WatchGone();

    private WatchGone() {
    }
}
