package unnamed;

/** A result of a kind that the caller does not know. */
public final class UnexpectedResultException extends IllegalStateException {
}
