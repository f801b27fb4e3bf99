// Stand-in for Flutter's platform view touch packet: the view that it is for.
package unnamed;

public final class PointerPacket {
    public final int viewId;

    public PointerPacket(int viewId) {
        this.viewId = viewId;
    }
}
