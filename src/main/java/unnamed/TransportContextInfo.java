/*
 * Immutable holder whose three public final fields are set once by the constructor and then read
 * directly by callers.
 */
package unnamed;

/** Where events are sent: the backend's name, the priority, and the backend's extras, if any. */
public final class TransportContextInfo {
    public final String backendName;
    public final int priority;
    public final String extras;

    public TransportContextInfo(String backendName, int priority, String extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }
}
