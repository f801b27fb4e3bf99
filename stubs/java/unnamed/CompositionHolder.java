// Stand-in for the transformer's export state: the composition being exported.
package unnamed;

public final class CompositionHolder {
    public Composition composition;
}
