// Stand-in for media3's ByteArrayDataSource: media read from bytes in memory.
package unnamed;

public final class ByteArraySource {
    public final byte[] data;

    public ByteArraySource(byte[] data) {
        this.data = data;
    }
}
