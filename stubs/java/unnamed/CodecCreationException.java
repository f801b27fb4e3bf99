// Stand-in for the media library's failure to create a decoder.
package unnamed;

public final class CodecCreationException extends Exception {
}
