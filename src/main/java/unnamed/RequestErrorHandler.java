package unnamed;

/** Handles a request that failed. */
public interface RequestErrorHandler {
}
