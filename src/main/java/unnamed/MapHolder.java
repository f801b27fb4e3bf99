/*
 * A cursor function that fills the caller's map: each row joins the set for its event id, made the
 * first time that id appears, and apply returns null.
 */
package unnamed;

import android.database.Cursor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/** Reads metadata rows (event_id, name, value) into the sets of their events. */
public final class MapHolder implements DatabaseFunction {
    public final HashMap<Long, Set<MetadataEntry>> metadata;

    public MapHolder(HashMap<Long, Set<MetadataEntry>> metadata) {
        this.metadata = metadata;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            // Column 0 is the event id, 1 the name and 2 the value, so the query must select them
            // in that order.
            Set<MetadataEntry> entries = this.metadata.get(cursor.getLong(0));
            if (entries == null) {
                entries = new HashSet<>();
                this.metadata.put(cursor.getLong(0), entries);
            }
            entries.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
