package unnamed;

/** The view model that a fragment shares with its activity. */
public final class SharedViewModel {
}
