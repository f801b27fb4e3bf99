package unnamed;

/** The class that the saved state recreates on the next recreation, made by its default constructor. */
public final class AutoRecreated {
    public AutoRecreated() {
    }
}
