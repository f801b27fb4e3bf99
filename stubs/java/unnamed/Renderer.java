// Stand-in for the media library's Renderer type, named only by interfaces that nothing calls.
package unnamed;

public interface Renderer {
}
