// Stand-in for Flutter's platform view resize request: the view that it is for.
package unnamed;

public final class ResizeRequest {
    public final int viewId;

    public ResizeRequest(int viewId) {
        this.viewId = viewId;
    }
}
