/*
 * Forwards calls from native code to Dart over the wrapped channel.
 */
package unnamed;

/** Tells the Dart side of a call through the call channel. */
public final class CallListener {
    public final MethodChannelWrapper channel;

    public CallListener(MethodChannelWrapper channel) {
        this.channel = channel;
    }

    /** Invokes the method on the Dart side; its answer, if a callback is given, goes there. */
    public final void send(String method, Object arguments, Object callback) {
        // The callback is cast to MethodResult, so any non-null callback that is not one throws
        // here.
        this.channel.invokeMethod(method, arguments, (MethodResult) callback);
    }
}
