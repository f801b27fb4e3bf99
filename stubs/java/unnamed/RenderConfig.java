// Stand-in for the media library's RenderConfig type, named only by interfaces that nothing calls.
package unnamed;

public interface RenderConfig {
}
