/*
 * Reports two version numbers for a named module: a preferred one and a fallback one. A resolver
 * compares them.
 */
package unnamed;

import android.content.Context;

/**
 * The versions of a named module that the caller can load; 0 when there is none. The module
 * loader that asks a resolver hands it in.
 */
public interface PackageLookup {
    int lookupPreferred(Context context, String name, boolean force);

    int lookupFallback(Context context, String name);
}
