package unnamed;

/** Tells the Dart side of a call through the call channel. */
public final class CallListener {
    public final void send(String method, Object arguments, Object callback) {
    }
}
