package unnamed;

/** Makes view models; the kind picks which. */
public final class ViewModelFactory {
    public ViewModelFactory(int kind) {
    }
}
