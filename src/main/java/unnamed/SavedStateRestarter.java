/*
 * On construction, registers itself with the given controller as saved-state provider under the
 * androidx Restarter key.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class SavedStateRestarter implements SavedStateProvider {
  public final LinkedHashSet listeners = new LinkedHashSet<>();

  public SavedStateRestarter(MediaPlayerController registry) {
    registry.registerSavedStateProvider("androidx.savedstate.Restarter", this);
  }
}
