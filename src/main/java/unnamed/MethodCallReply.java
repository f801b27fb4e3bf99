/*
 * Holds only the MethodResult that the call's answer is delivered to.
 */
package unnamed;

/** The answer that a method call waits for. */
public final class MethodCallReply {
    public final MethodResult result;

    public MethodCallReply(MethodResult result) {
        this.result = result;
    }
}
