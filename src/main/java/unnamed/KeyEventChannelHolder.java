/*
 * Builds the channel once, in the constructor, on the given messenger with the shared
 * PlatformChannelCodec.
 */
package unnamed;

/** The key event channel: key events go to the Dart side as JSON messages on "flutter/keyevent". */
public final class KeyEventChannelHolder {
    public final MethodChannelWrapper channel;

    public KeyEventChannelHolder(MessengerHost messenger) {
        this.channel = new MethodChannelWrapper(messenger, "flutter/keyevent", PlatformChannelCodec.INSTANCE);
    }
}
