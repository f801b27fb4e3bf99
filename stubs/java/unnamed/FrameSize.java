// Stand-in for media3's presentation effect: the frame size to scale to, -1 keeping the aspect ratio.
package unnamed;

public final class FrameSize {
    public final int width;
    public final int height;

    public FrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
