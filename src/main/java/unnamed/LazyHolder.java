/*
 * get is synchronized, so the supplier runs once even when threads race; a supplier that returns
 * null is asked again on each later get.
 */
package unnamed;

/** A value made on first use by its supplier and kept; value is null until then. */
public final class LazyHolder {
    public final ValueSupplier supplier;
    public Object value;

    public LazyHolder(ValueSupplier supplier) {
        this.supplier = supplier;
    }

    public final synchronized Object get() {
        if (this.value == null) {
            this.value = this.supplier.get();
        }
        return this.value;
    }
}
