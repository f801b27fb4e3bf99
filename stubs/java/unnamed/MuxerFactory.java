// Stand-in for media3's muxer factory: its kind names the container format.
package unnamed;

public final class MuxerFactory {
    public MuxerFactory(int kind) {
    }
}
