/*
 * Carries a method name and its raw arguments; argument reads one named entry only when the
 * arguments are a Map.
 */
package unnamed;

import java.util.Map;

/** A method call from the Dart side: the method's name and its arguments. */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument when the arguments are a map; null when they are null. */
    public final Object argument(String key) {
        if (this.arguments == null) {
            return null;
        }
        if (this.arguments instanceof Map) {
            return ((Map) this.arguments).get(key);
        }
        // Arguments that are not a map, such as a list or a string, throw ClassCastException
        // instead of answering null.
        throw new ClassCastException();
    }
}
