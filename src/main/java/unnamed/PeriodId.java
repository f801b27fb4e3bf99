/*
 * An immutable identifier pairing a period uid with a sequence number. withPeriodUid returns a
 * copy with the uid replaced and the sequence number kept.
 */
package unnamed;

/** Names a media period: the uid of its period in the timeline and its sequence number. */
public final class PeriodId {
    public final Object periodUid;
    public final long sequenceNumber;

    public PeriodId(Object periodUid, long sequenceNumber) {
        this.periodUid = periodUid;
        this.sequenceNumber = sequenceNumber;
    }

    public final PeriodId withPeriodUid(Object newPeriodUid) {
        return new PeriodId(newPeriodUid, this.sequenceNumber);
    }
}
