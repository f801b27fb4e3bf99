/*
 * Called once, synchronously, by CompleterFutures.create before it returns the future.
 */
package unnamed;

/** Hands a new future's completer to the code that will complete it; returns a label for the future. */
public interface CompleterAttacher {
    Object attachCompleter(Completer completer);
}
