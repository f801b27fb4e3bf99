/*
 * Single-method callback invoked with the decoded reply from the Dart side.
 */
package unnamed;

/** Hears the Dart side's reply to a message. */
public interface ReplyListener {
    void reply(Object message);
}
