/*
 * Static throwing helpers: unconditional ones for bad arguments, bad states and unreachable
 * states, and checks that throw only when their condition is false.
 */
package unnamed;

/**
 * The app's failure helpers. Each one throws; callers that must return a value after a call write
 * an unreachable return.
 */
public final class Failures {
    private Failures() {
    }

    /**
     * Always throws, so a call ends the caller's path just as a throw statement would.
     */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** A state that the code never expects to reach. */
    public static void unexpectedState() {
        throw new IllegalStateException();
    }

    /**
     * Throws an IllegalStateException without a message when expression is false; true returns
     * normally.
     */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** Throws IllegalArgumentException with the message unless the condition holds. */
    public static void argument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
