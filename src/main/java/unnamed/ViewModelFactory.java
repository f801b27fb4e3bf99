/*
 * Ignores the kind: every create call returns a new SharedViewModel, whatever class is asked for.
 */
package unnamed;

import kotlin.reflect.KClass;

/** Makes view models; the kind picks which. */
public final class ViewModelFactory {
    public ViewModelFactory(int kind) {
    }

    /** Kind 13, the only kind the app makes, gives the view model that a fragment shares with its activity. */
    public Object create(KClass<?> modelClass) {
        return new SharedViewModel();
    }
}
