package unnamed;

/** One event, delivered to each listener of a ListenerSet. */
public interface EventInvoker {
    void invoke(Object listener);
}
