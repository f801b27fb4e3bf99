package unnamed;

/** A part that the saved state registry holds under a key. */
public interface SavedStateProvider {
}
