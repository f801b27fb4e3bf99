/*
 * Chooses a module version using a lookup and returns the choice as a LookupResult.
 */
package unnamed;

import android.content.Context;

/** Picks between the preferred and the fallback version of a named module. */
public interface PackageResolver {
    LookupResult resolve(Context context, String name, PackageLookup lookup);
}
