package unnamed;

/** Told when a platform view's buffer was resized for a resize request. */
public interface CallbackSupport {
}
