package unnamed;

/** What a kind-18 controller answers for: the pending reply that it clears. */
public interface MessageOwner {
}
