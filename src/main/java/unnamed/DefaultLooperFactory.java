package unnamed;

/** Makes the loopers that player threads run on. */
public final class DefaultLooperFactory {
}
