/*
 * Creates the future and its completer, then hands the completer to the attacher.
 */
package unnamed;

/** Makes a future that the given code completes through a Completer. */
public final class CompleterFutures {
    private CompleterFutures() {
    }

    public static PendingResult create(CompleterAttacher attacher) {
        PendingResult future = new PendingResult();
        Completer completer = new Completer(future);
        try {
            // The label names the future in debug output.
            completer.tag = attacher.attachCompleter(completer);
        } catch (Exception e) {
            // Exceptions thrown by the attacher fail the returned future instead of escaping
            // create.
            completer.setException(e);
        }
        return future;
    }
}
