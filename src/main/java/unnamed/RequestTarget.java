package unnamed;

/** Where a request's output goes. */
public interface RequestTarget {
}
