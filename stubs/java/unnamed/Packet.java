// Stand-in for a packet of encoded data.
package unnamed;

public final class Packet {
    public final byte[] data;

    public Packet(byte[] data) {
        this.data = data;
    }
}
