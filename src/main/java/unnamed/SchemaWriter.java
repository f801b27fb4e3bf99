package unnamed;

/** Writes schema entries; encodeEntry is handed one. */
public interface SchemaWriter {
}
