// Stand-in for an image from the camera's image reader.
package unnamed;

public final class ImageItem {
    public final long timestamp;

    public ImageItem(long timestamp) {
        this.timestamp = timestamp;
    }
}
