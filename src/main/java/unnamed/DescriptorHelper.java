/*
 * Describes one field by a map from annotation type to annotation: tagged makes a one-entry map,
 * and build freezes a copy of any map into a descriptor.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A field descriptor: the properties of one field, each an annotation keyed by its type. */
public final class DescriptorHelper {
    public final Map<Class<?>, Annotation> properties;

    public DescriptorHelper(Map<Class<?>, Annotation> properties) {
        this.properties = properties;
    }

    /** The properties of a field that carries one annotation, value, of the given type. */
    public static Map<Class<?>, Annotation> tagged(Class<? extends Annotation> type, Annotation value) {
        HashMap<Class<?>, Annotation> properties = new HashMap<>();
        properties.put(type, value);
        return properties;
    }

    /**
     * Copies first and then wraps the copy read-only, so later changes to the caller's map never
     * reach the descriptor.
     */
    public static DescriptorHelper build(Map<Class<?>, Annotation> properties) {
        return new DescriptorHelper(Collections.unmodifiableMap(new HashMap<>(properties)));
    }
}
