/*
 * An immutable pair of an int event type and an update flag, both fixed in the constructor.
 */
package unnamed;

/** What a registered callback is told: the event's type and whether it updates an earlier one. */
public final class DispatchEvent {
    public final int eventType;
    public final boolean isUpdate;

    public DispatchEvent(int eventType, boolean isUpdate) {
        this.eventType = eventType;
        this.isUpdate = isUpdate;
    }
}
