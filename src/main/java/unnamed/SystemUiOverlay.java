/*
 * Maps the Dart side's overlay names to enum constants: each constant keeps its encoded name, and
 * fromValue scans values() for an exact, case-sensitive match, throwing NoSuchFieldException when
 * none matches, null included.
 */
package unnamed;

/** A system bar that the Dart side shows, named "SystemUiOverlay.top" or "SystemUiOverlay.bottom". */
public enum SystemUiOverlay {
    TOP_OVERLAYS("SystemUiOverlay.top"),
    BOTTOM_OVERLAYS("SystemUiOverlay.bottom");

    public final String encodedName;

    SystemUiOverlay(String encodedName) {
        this.encodedName = encodedName;
    }

    public static SystemUiOverlay fromValue(String encodedName) throws NoSuchFieldException {
        for (SystemUiOverlay overlay : values()) {
            if (overlay.encodedName.equals(encodedName)) {
                return overlay;
            }
        }
        throw new NoSuchFieldException("No such SystemUiOverlay: " + encodedName);
    }
}
