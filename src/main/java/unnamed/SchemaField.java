package unnamed;

/** A field of a schema, the key of an entry that encodeEntry writes. */
public interface SchemaField {
}
