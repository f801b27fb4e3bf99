/*
 * Holds no data; EMPTY is one shared instance for callers that pass no extras.
 */
package unnamed;

/** The extras a view model is made with. */
public final class ViewModelExtras {
    public static final ViewModelExtras EMPTY = new ViewModelExtras();
}
