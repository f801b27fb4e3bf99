// Stand-in for media3's listener event type: what a ListenerSet delivers to each listener.
package unnamed;

/** One event, delivered to each listener of a ListenerSet. */
public interface EventInvoker {
    void invoke(Object listener);
}
