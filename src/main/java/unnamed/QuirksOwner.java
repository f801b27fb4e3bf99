/*
 * Holds the CameraQuirksFactory for one camera so it can be passed along as a single value.
 */
package unnamed;

/** A camera's owner of its quirks factory. */
public final class QuirksOwner {
    public final CameraQuirksFactory factory;

    public QuirksOwner(CameraQuirksFactory factory) {
        this.factory = factory;
    }
}
