/*
 * getBundle takes its key first and returns the nested Bundle, or null if there is none.
 */
package unnamed;

import android.os.Bundle;

/** Reads typed values out of bundles. */
public final class BundleReader {
    private BundleReader() {
    }

    public static Bundle getBundle(String key, Bundle bundle) {
        return bundle.getBundle(key);
    }
}
