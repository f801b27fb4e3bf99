// Stand-in for media3's video compositor settings; the app takes the default.
package unnamed;

public final class CompositorSettings {
    public static final CompositorSettings DEFAULT = new CompositorSettings();
}
