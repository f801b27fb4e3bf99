/*
 * Static string builders for messages; the private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

/** Builds the app's messages from their parts. */
public final class Texts {
    private Texts() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** The prefix, the first number, the separator, then the second number. */
    public static String joinNumbers(int first, int second, String prefix, String separator) {
        // For example, joinNumbers(3, 4, "v", ".") gives "v3.4", because string concatenation
        // appends the ints in decimal.
        return prefix + first + separator + second;
    }

    public static String withNumber(int number, String prefix) {
        return prefix + number;
    }

    /** The failure for an object that no encoder is registered for; the caller throws it. */
    public static IllegalArgumentException noEncoderFor(Object object) {
        // A null object throws NullPointerException here, from getClass, instead of returning the
        // exception.
        return new IllegalArgumentException("No encoder for " + object.getClass().getName());
    }
}
