// Stand-in for the media library's seek map of an input that can only be read from its start.
package unnamed;

public final class UnseekableMap {
}
