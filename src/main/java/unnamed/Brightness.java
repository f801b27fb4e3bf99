/*
 * Maps the string form of the Dart enum to a Java constant and back through encodedName.
 */
package unnamed;

/** A bar's icon brightness, named on the Dart side as "Brightness.light" or "Brightness.dark". */
public enum Brightness {
    LIGHT("Brightness.light"),
    DARK("Brightness.dark");

    public final String encodedName;

    Brightness(String encodedName) {
        this.encodedName = encodedName;
    }

    public static Brightness fromValue(String encodedName) throws NoSuchFieldException {
        // The whole string must match exactly, case included. Anything else, null included, throws
        // NoSuchFieldException instead of falling back to a default.
        for (Brightness brightness : values()) {
            if (brightness.encodedName.equals(encodedName)) {
                return brightness;
            }
        }
        throw new NoSuchFieldException("No such Brightness: " + encodedName);
    }
}
