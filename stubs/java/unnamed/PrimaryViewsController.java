// Stand-in for Flutter's platform views controller: no views are drawn, so none is present.
package unnamed;

public final class PrimaryViewsController {
    public final Handler delegate = new Handler(this);
    public final AccessibilityDelegate accessibilityDelegate = new AccessibilityDelegate();
    public boolean enabled;

    public final boolean isViewPresent(int viewId) {
        return false;
    }

    public final void setViewId(int viewId) {
    }

    public final void detachViews() {
    }

    /** Holds the accessibility bridge that the views report to. */
    public static final class AccessibilityDelegate {
        public io.flutter.view.AccessibilityBridge bridge;
    }

    /** Takes the platform view requests for its controller; with no views drawn, each does nothing. */
    public static final class Handler implements PlatformViewsHandler {
        public final Object controller;

        public Handler(Object controller) {
            this.controller = controller;
        }

        public void createPlatformView(ViewCreationRequest request) {
        }

        public void createViewLayer(ViewCreationRequest request) {
        }

        public long createTextureLayer(ViewCreationRequest request) {
            // Answers the view id as the texture id, whereas Flutter's controller returns the id
            // of a new texture entry.
            return request.viewId;
        }

        public void onViewRemoved(int viewId) {
        }

        public void setPosition(int position) {
        }

        public void setScrollOffset(int viewId, int offset) {
        }

        public void forwardTrackEvent(ResizeRequest request, CallbackSupport onResized) {
        }

        public void onPointerEvent(int viewId, double x, double y) {
        }

        public void dispatchEvent(PointerPacket packet) {
        }
    }
}
