/*
 * A plain pair of untyped values; callers cast first and second themselves.
 */
package unnamed;

/** The ringing call: its pair id first, the time it rang second. */
public final class PendingCall {
    public final Object first;
    public final Object second;

    public PendingCall(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
