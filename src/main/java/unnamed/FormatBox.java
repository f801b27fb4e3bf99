/*
 * Typed entry that wraps one sample format under a fixed type code.
 */
package unnamed;

public final class FormatBox implements TypedEntry {
    public final SampleBuffer format;

    public FormatBox(SampleBuffer format) {
        this.format = format;
    }

    @Override
    public final int getType() {
        return 1718776947;
    }
}
