// Stand-in for media3's muxer factory: its kind names the container format.
package unnamed;

public final class MuxerFactory {
    public final int kind;

    public MuxerFactory(int kind) {
        this.kind = kind;
    }
}
