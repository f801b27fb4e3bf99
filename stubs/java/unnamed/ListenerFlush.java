// Stand-in for media3's event that ends one round of listener calls; the transformer's kind does nothing more.
package unnamed;

public final class ListenerFlush {
    public ListenerFlush(int kind) {
    }
}
