/*
 * A value key for looking up callbacks in hash maps.
 */
package unnamed;

/** Finds a registered callback by its namespace: keys with the same namespace are equal. */
public final class CallbackKey {
    public final String namespace;

    public CallbackKey(String namespace) {
        this.namespace = namespace;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof CallbackKey && Equality.areEqual(this.namespace, ((CallbackKey) other).namespace);
    }

    @Override
    public final int hashCode() {
        // A null namespace hashes to 0, and any other namespace uses its string hash. Keys with
        // equal namespaces therefore also have equal hashes.
        return this.namespace == null ? 0 : this.namespace.hashCode();
    }
}
