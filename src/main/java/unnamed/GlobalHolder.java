package unnamed;

/** The process-wide value that MediaPlayerController.holder keeps. */
public final class GlobalHolder {
}
