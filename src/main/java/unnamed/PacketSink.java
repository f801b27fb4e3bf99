/*
 * Receives Packet objects pushed to it one at a time.
 */
package unnamed;

/** Takes packets one at a time. */
public interface PacketSink {
    void onPacket(Packet packet);
}
