// Stand-in for Flutter's platform view resize request: the view that it is for.
package unnamed;

public final class ResizeRequest {
    public int viewId;
}
