package unnamed;

/** Hears how a request went. */
public interface RequestListener {
}
