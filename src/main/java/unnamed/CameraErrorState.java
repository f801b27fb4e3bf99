/*
 * The field is volatile, so every thread reads the error that was set most recently.
 */
package unnamed;

/** The camera error that the camera pipeline last reported, for its log. */
public final class CameraErrorState {
    public static volatile Object current;

    private CameraErrorState() {
    }
}
