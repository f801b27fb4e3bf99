/*
 * Lets the accessibility bridge check for, select and link platform views by id.
 */
package unnamed;

/** What the accessibility bridge asks of the platform views. */
public interface PlatformViewsAccess {
    boolean isViewPresent(int viewId);

    void setViewId(int viewId);

    void setAccessibilityBridge(io.flutter.view.AccessibilityBridge bridge);
}
