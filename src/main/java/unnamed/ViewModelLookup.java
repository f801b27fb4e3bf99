/*
 * Caches view models per owner in one static WeakHashMap keyed by owner, with each owner's map
 * keyed by the class's qualified name. get asks the factory only on a miss, so repeated lookups
 * for the same owner and class return the same object even though the factory makes a new one on
 * every call.
 */
package unnamed;

import java.util.HashMap;
import java.util.WeakHashMap;

import kotlin.reflect.KClass;

/** Finds a view model in an owner's store, made by the factory with the extras. */
public final class ViewModelLookup {
    // Each owner's store keeps its view models by class name for as long as the owner lives.
    private static final WeakHashMap<Object, HashMap<String, Object>> STORES = new WeakHashMap<>();

    public final Object owner;
    public final ViewModelFactory factory;
    public final ViewModelExtras extras;
    public final Object lock;

    public ViewModelLookup(Object owner, ViewModelFactory factory, ViewModelExtras extras) {
        this.owner = owner;
        this.factory = factory;
        this.extras = extras;
        this.lock = STORES;
    }

    /** The owner's view model of that class, made by the factory the first time it is asked for. */
    public Object get(KClass<?> modelClass) {
        HashMap<String, Object> store = STORES.computeIfAbsent(this.owner, owner -> new HashMap<>());
        String key = modelClass.getQualifiedName();
        Object model = store.get(key);
        // A stored null also counts as a miss, so a factory that returned null would be asked
        // again on every call.
        if (model == null) {
            model = this.factory.create(modelClass);
            store.put(key, model);
        }
        return model;
    }
}
