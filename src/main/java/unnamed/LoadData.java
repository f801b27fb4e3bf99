/*
 * Two ints fixed at construction; the load tasks pass them unchanged to the listener.
 */
package unnamed;

/** What a load was for: its data type and its track type. */
public final class LoadData {
    public final int dataType;
    public final int trackType;

    public LoadData(int dataType, int trackType) {
        this.dataType = dataType;
        this.trackType = trackType;
    }
}
