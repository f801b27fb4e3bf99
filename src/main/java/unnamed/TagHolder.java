/*
 * Holder for a key with its listener list and its completion and cancel flags. Equality and hash
 * use only the non-null key, so holders with equal keys count as the same in sets and maps
 * whatever their state.
 */
package unnamed;

public final class TagHolder {
    public boolean completed;
    public boolean cancelled;
    public final Object key;
    public CallbackList listeners;

    public TagHolder(Object key) {
        this.key = key;
        this.listeners = new CallbackList();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj != null && TagHolder.class == obj.getClass()) {
            Object other = ((TagHolder) obj).key;
            return this.key.equals(other);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
