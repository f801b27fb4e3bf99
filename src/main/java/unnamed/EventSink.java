/*
 * success sends an event, error sends a code, message and details, and endOfStream closes the
 * stream.
 */
package unnamed;

/** Where an event stream sends its events to the Dart side. */
public interface EventSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void endOfStream();
}
