/*
 * Event channel hook: onListen starts sending through the sink, and onCancel stops it.
 */
package unnamed;

/** Starts and stops an event stream when the Dart side listens and cancels. */
public interface StreamHandler {
    void onListen(Object arguments, EventSink events);

    void onCancel(Object arguments);
}
