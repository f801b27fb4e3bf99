/*
 * A mutable flag object, so several callbacks of one call can see and set the same answered value.
 */
package unnamed;

/** Shared between an "open" call's listener callbacks: whether the call was answered yet. */
public final class SharedState {
    public boolean answered;
}
