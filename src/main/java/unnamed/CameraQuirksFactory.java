/*
 * Builds a QuirkSet from a camera's metadata and stream map on first use, then caches it.
 */
package unnamed;

/** Works out a camera's quirks from its metadata and stream configurations, once. */
public final class CameraQuirksFactory {
    public final CameraCharacteristicsHolder metadata;
    public final StreamConfigMap streamConfigMap;
    private QuirkSet quirks;

    public CameraQuirksFactory(CameraCharacteristicsHolder metadata, StreamConfigMap streamConfigMap) {
        this.metadata = metadata;
        this.streamConfigMap = streamConfigMap;
    }

    /**
     * Synchronized so that callers racing on the first call build the set only once.
     */
    public final synchronized QuirkSet getQuirks() {
        if (this.quirks == null) {
            // DelegatingSupplier does the building. A null result is not cached, so the next call
            // would build again.
            this.quirks = (QuirkSet) new DelegatingSupplier(5, this).get();
        }
        return this.quirks;
    }
}
