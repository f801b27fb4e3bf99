/*
 * Pairs a Context with an optional dependency; the constructor that takes only the context leaves
 * dependency null.
 */
package unnamed;

import android.content.Context;

/** A component made over a context, with the dependency it was built with, if any. */
public final class ContextComponent {
    public final Context context;
    /**
     * Typed as Object, so callers cast it to the type they expect.
     */
    public final Object dependency;

    public ContextComponent(Context context) {
        this(context, null);
    }

    public ContextComponent(Context context, Object dependency) {
        this.context = context;
        this.dependency = dependency;
    }
}
