/*
 * Receives the platform view requests that come from the Dart side. They cover creating views and
 * layers, removing views, setting position and scroll offset, and forwarding resize and pointer
 * input.
 */
package unnamed;

/** The platform view requests that arrive from the Dart side. */
public interface PlatformViewsHandler {
    void createPlatformView(ViewCreationRequest request);

    void createViewLayer(ViewCreationRequest request);

    long createTextureLayer(ViewCreationRequest request);

    void onViewRemoved(int viewId);

    void setPosition(int position);

    void setScrollOffset(int viewId, int offset);

    void forwardTrackEvent(ResizeRequest request, CallbackSupport onResized);

    void onPointerEvent(int viewId, double x, double y);

    void dispatchEvent(PointerPacket packet);
}
