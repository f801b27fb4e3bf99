/*
 * Handlers answer through the MethodResult, not by returning a value.
 */
package unnamed;

/** Handles the method calls that arrive on a channel. */
public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
