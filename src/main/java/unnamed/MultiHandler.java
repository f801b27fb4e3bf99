/*
 * Appends stored events, read from a cursor of event rows, to a list that the caller owns. The
 * row-reading form takes its target list from the second constructor value and its transport
 * context from the third. The other form only carries an array of key event responders.
 */
package unnamed;

import android.database.Cursor;
import java.util.HashMap;
import java.util.List;

/**
 * Kind 7 reads the rows of the events query (_id, transport_name, timestamp_ms, uptime_ms,
 * payload_encoding, payload, code, inline) into the list of stored events of its transport
 * context. The keyboard's handler (kind 1) holds the key responders that events go through, the
 * first of which keeps the pressed keys.
 */
public final class MultiHandler implements DatabaseFunction {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object responders;

    public MultiHandler(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.responders = null;
    }

    public MultiHandler(KeyEventResponder[] responders) {
        this.first = null;
        this.second = null;
        this.third = null;
        this.responders = responders;
    }

    @Override
    public Object apply(Object input) {
        // The cursor is read forward from its current position, and each remaining row becomes one
        // event.
        Cursor cursor = (Cursor) input;
        List<StoredEvent> events = (List<StoredEvent>) this.second;
        TransportContextInfo context = (TransportContextInfo) this.third;
        while (cursor.moveToNext()) {
            // A missing encoding in column 4 takes EventStore.defaultEncoding, so every record has
            // a non-null encoding.
            String encoding = cursor.isNull(4) ? EventStore.defaultEncoding : cursor.getString(4);
            // A missing code in column 6 stays null rather than becoming 0, which getInt would
            // return.
            Integer code = cursor.isNull(6) ? null : cursor.getInt(6);
            StoredEvent.Record record = new StoredEvent.Record(cursor.getString(1), cursor.getLong(2), cursor.getLong(3),
                    encoding, cursor.getBlob(5), code, new HashMap<>());
            // Column 0 is the row id. Each event shares the same context object, and events are
            // added to the caller's list in cursor order.
            events.add(new StoredEvent(cursor.getLong(0), context, record));
        }
        // The result is carried by the list passed in, not by the return value.
        return null;
    }
}
