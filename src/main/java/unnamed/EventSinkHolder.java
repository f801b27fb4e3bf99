/*
 * A static sink field that callers set and clear; the class has no instances.
 */
package unnamed;

/** The one event sink that the Dart side listens on, while it listens. */
public final class EventSinkHolder {
    public static EventSink sink;

    private EventSinkHolder() {
    }
}
