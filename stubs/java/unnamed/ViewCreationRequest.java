// Stand-in for Flutter's platform view creation request: the view's id and its registered type.
package unnamed;

public final class ViewCreationRequest {
    public final int viewId;
    public final String viewType;

    public ViewCreationRequest(int viewId, String viewType) {
        this.viewId = viewId;
        this.viewType = viewType;
    }
}
