// Stand-in for media3's chain of audio processors; the app asks for none.
package unnamed;

public final class AudioChain {
    public static final AudioChain EMPTY = new AudioChain();
}
