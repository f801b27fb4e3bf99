/*
 * Models a stored event row. StoredEvent pairs the row id and transport context with a Record.
 * Record.toBuilder gives a Builder that copies the metadata, so entries can be added and a new
 * Record built without touching the original.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** An event loaded from the store: its row id, its transport context and the event itself. */
public final class StoredEvent {
    public final long id;
    public final TransportContextInfo context;
    public final Record event;

    public StoredEvent(long id, TransportContextInfo context, Record event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }

    /** An event as the transport sends it. */
    public static final class Record {
        public final String transportName;
        public final long eventMillis;
        public final long uptimeMillis;
        public final String encoding;
        public final byte[] payload;
        public final Integer code;
        public final Map<String, String> metadata;

        public Record(String transportName, long eventMillis, long uptimeMillis, String encoding, byte[] payload,
                Integer code, Map<String, String> metadata) {
            this.transportName = transportName;
            this.eventMillis = eventMillis;
            this.uptimeMillis = uptimeMillis;
            this.encoding = encoding;
            this.payload = payload;
            this.code = code;
            // The metadata is wrapped read-only, so changes must go through toBuilder; the wrapper
            // is a view and still shows later changes to the map passed in.
            this.metadata = Collections.unmodifiableMap(metadata);
        }

        public final Builder toBuilder() {
            return new Builder(this);
        }
    }

    /** Makes a copy of an event with more metadata. */
    public static final class Builder {
        public final Record from;
        public final HashMap<String, String> metadata;

        public Builder(Record from) {
            this.from = from;
            // Copies the metadata into a fresh HashMap, so addMetadata never changes the source
            // Record.
            this.metadata = new HashMap<>(from.metadata);
        }

        public final Builder addMetadata(String key, String value) {
            // A repeated key replaces the earlier value: adding ("k", "2") over ("k", "1") leaves
            // "2".
            this.metadata.put(key, value);
            return this;
        }

        public final Record build() {
            // payload is passed on as the same array reference, so both records share it. The
            // built Record wraps the builder's own map, so later addMetadata calls also show up in
            // records already built.
            return new Record(from.transportName, from.eventMillis, from.uptimeMillis, from.encoding, from.payload,
                    from.code, this.metadata);
        }
    }
}
