package unnamed;

/** Finds a view model in an owner's store, made by the factory with the extras. */
public final class ViewModelLookup {
    public final Object owner;
    public final ViewModelFactory factory;
    public final ViewModelExtras extras;
    public final Object lock;

    public ViewModelLookup(Object owner, ViewModelFactory factory, ViewModelExtras extras) {
        this.owner = owner;
        this.factory = factory;
        this.extras = extras;
        this.lock = factory;
    }
}
