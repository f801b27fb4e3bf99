/*
 * Forwards a scanned capture path to the picker delegate that waits for it.
 */
package unnamed;

/**
 * Takes the path of a scanned capture. Variant 1 is the photo capture and variant 0 the video
 * capture; both hand the scanned path to the picker as its result.
 */
public final class PickerCallback {
    public final PickerDelegate picker;
    public final int variant;

    public PickerCallback(PickerDelegate picker, int variant) {
        this.picker = picker;
        this.variant = variant;
    }

    public final void onPathReady(String path) {
        // A null path reaches the waiting call as a success with null. Repeat calls do nothing
        // once the call is answered.
        this.picker.finishWithResult(path);
    }
}
