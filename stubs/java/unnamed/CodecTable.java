// Stand-in for the encoder table that the encoder scorer reads; the scorer asks the codec itself, so it holds nothing.
package unnamed;

public final class CodecTable {
}
