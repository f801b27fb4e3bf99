// Stand-in for Flutter's platform views controller: no views are drawn; it records what it is asked.
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class PrimaryViewsController {
    public final Handler delegate = new Handler(this);
    public final AccessibilityDelegate accessibilityDelegate = new AccessibilityDelegate();
    public final HashSet<Integer> views = new HashSet<>();
    public boolean enabled;
    public int viewId = -1;
    public boolean detached;

    public final boolean isViewPresent(int viewId) {
        return this.views.contains(viewId);
    }

    public final void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public final void detachViews() {
        this.views.clear();
        this.detached = true;
    }

    /** Holds the accessibility bridge that the views report to. */
    public static final class AccessibilityDelegate {
        public io.flutter.view.e bridge;
    }

    /** Takes the platform view requests for its controller and records each as "name viewId". */
    public static final class Handler implements PlatformViewsHandler {
        public final Object controller;
        public final ArrayList<String> calls = new ArrayList<>();

        public Handler(Object controller) {
            this.controller = controller;
        }

        public void createPlatformView(ViewCreationRequest request) {
            this.calls.add("createPlatformView " + request.viewId);
        }

        public void createViewLayer(ViewCreationRequest request) {
            this.calls.add("createViewLayer " + request.viewId);
        }

        public long createTextureLayer(ViewCreationRequest request) {
            this.calls.add("createTextureLayer " + request.viewId);
            return request.viewId;
        }

        public void onViewRemoved(int viewId) {
            this.calls.add("onViewRemoved " + viewId);
        }

        public void setPosition(int position) {
            this.calls.add("setPosition " + position);
        }

        public void setScrollOffset(int viewId, int offset) {
            this.calls.add("setScrollOffset " + viewId);
        }

        public void forwardTrackEvent(ResizeRequest request, CallbackSupport onResized) {
            this.calls.add("forwardTrackEvent " + request.viewId);
        }

        public void onPointerEvent(int viewId, double x, double y) {
            this.calls.add("onPointerEvent " + viewId);
        }

        public void dispatchEvent(PointerPacket packet) {
            this.calls.add("dispatchEvent " + packet.viewId);
        }
    }
}
