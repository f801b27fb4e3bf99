package unnamed;

/** The settings of a value source that is made without any. */
public final class SourceDefaults {
    public static final SourceDefaults DEFAULT = new SourceDefaults();
}
