package unnamed;

/** A source of samples whose read position a seek map is asked about. */
public interface SampleSource {
}
