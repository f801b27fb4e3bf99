// Stand-in for Flutter's accessibility bridge, which the platform views are handed.
package io.flutter.view;

public final class AccessibilityBridge {
}
