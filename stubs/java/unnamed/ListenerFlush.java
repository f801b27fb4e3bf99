// Stand-in for media3's event that ends one round of listener calls; the transformer's kind does nothing more.
package unnamed;

public final class ListenerFlush {
    public final int kind;

    public ListenerFlush(int kind) {
        this.kind = kind;
    }
}
