/*
 * Keeps the load batch size and the shared queries; findContextId runs its query through
 * withCursor, which closes the cursor whatever the function does.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** The transport's event store: its settings and the queries that its loads share. */
public final class EventStore {
    /** The payload encoding of an event stored without one. */
    public static final String defaultEncoding = "proto";

    public final Config config;

    public EventStore(Config config) {
        this.config = config;
    }

    /** How many events one load reads at most. */
    public static final class Config {
        public final int loadBatchSize;

        public Config(int loadBatchSize) {
            this.loadBatchSize = loadBatchSize;
        }
    }

    /** The row id of the transport context, or null when the store has none like it. */
    public static Long findContextId(SQLiteDatabase db, TransportContextInfo context) {
        // SQL's = never matches NULL, so a context without extras needs "extras is null" and one
        // argument fewer; the argument count always matches the placeholders.
        String where = "backend_name = ? and priority = ? and " + (context.extras == null ? "extras is null" : "extras = ?");
        String[] args = context.extras == null
                ? new String[] {context.backendName, String.valueOf(context.priority)}
                : new String[] {context.backendName, String.valueOf(context.priority), context.extras};
        // Only the first row is read: no row gives null, else its _id; for backend b, priority 2
        // and no extras, the arguments are [b, 2].
        return (Long) withCursor(db.query("transport_contexts", new String[] {"_id"}, where, args, null, null, null),
                cursor -> ((Cursor) cursor).moveToNext() ? ((Cursor) cursor).getLong(0) : null);
    }

    /** Hands the cursor to the function and closes it afterwards, whatever happens. */
    public static Object withCursor(Cursor cursor, DatabaseFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
