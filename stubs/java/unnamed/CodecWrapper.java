// Stand-in for the media library's CodecWrapper type, named only by interfaces that nothing calls.
package unnamed;

public interface CodecWrapper {
}
