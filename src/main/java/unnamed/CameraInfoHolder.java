/*
 * Pairs a camera with its metadata source, which is fixed at construction.
 */
package unnamed;

/** A camera's info: its metadata. */
public final class CameraInfoHolder {
    public final CameraCharacteristicsHolder metadata;

    public CameraInfoHolder(CameraCharacteristicsHolder metadata) {
        this.metadata = metadata;
    }
}
