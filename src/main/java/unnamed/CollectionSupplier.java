/*
 * Supplies a fixed value chosen by kind: the shared empty set for kind 0 or null otherwise, with
 * EMPTY_SET and NULL as the two ready instances.
 */
package unnamed;

import java.util.Collections;

public final class CollectionSupplier implements ValueSupplier {
    public static final CollectionSupplier EMPTY_SET;
    public static final CollectionSupplier NULL;
    public final int kind;

    static {
        EMPTY_SET = new CollectionSupplier(0);
        NULL = new CollectionSupplier(1);
    }

    public CollectionSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Collections.EMPTY_SET;
            case 1:
            // Kind 1 and any unknown kind both yield null.
            default:
                return null;
        }
    }
}
