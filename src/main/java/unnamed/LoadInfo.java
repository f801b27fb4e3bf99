/*
 * Two longs fixed at construction and passed unchanged with load events to the listener.
 */
package unnamed;

/** What a load read: its task id and how many bytes. */
public final class LoadInfo {
    public final long taskId;
    public final long bytesLoaded;

    public LoadInfo(long taskId, long bytesLoaded) {
        this.taskId = taskId;
        this.bytesLoaded = bytesLoaded;
    }
}
