/*
 * Wraps the MethodResult of one shrink call so every reply on that path goes through one holder.
 */
package unnamed;

/** The answer to one shrink call, which every reply of the shrink path goes through. */
public final class ShrinkReply {
    public final MethodResult result;

    public ShrinkReply(MethodResult result, int kind) {
        this.result = result;
    }
}
