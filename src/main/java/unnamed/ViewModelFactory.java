package unnamed;

/** Makes view models; the kind picks which. */
public final class ViewModelFactory {
    public final int kind;

    public ViewModelFactory(int kind) {
        this.kind = kind;
    }
}
