/*
 * A shared singleton watch reply meaning nothing new has arrived.
 */
package unnamed;

/** Nothing newer than "since" is waiting. */
public final class NoArrival extends WatchReply {
    public static final NoArrival INSTANCE = new NoArrival();

    private NoArrival() {
    }
}
