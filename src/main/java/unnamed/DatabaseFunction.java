/*
 * Implemented by MapHolder, and run on a cursor by EventStore.withCursor.
 */
package unnamed;

/** Work done with a database or a cursor; its result is handed back. */
public interface DatabaseFunction {
    Object apply(Object input);
}
