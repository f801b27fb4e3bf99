package unnamed;

/** Timeline values that combined sources share. */
public final class TimelineConstants {
    /** Marks a period uid that a combined source made from a child's uid and the period's own. */
    public static final Object marker = new Object();

    private TimelineConstants() {
    }
}
