/*
 * A single-method callback; each available image arrives as an ImageItem.
 */
package unnamed;

/** Hears of each image that becomes available. */
public interface ImageListener {
    void onImageAvailable(ImageItem item);
}
