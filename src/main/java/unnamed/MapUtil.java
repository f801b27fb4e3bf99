package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Makes maps from named values. */
public final class MapUtil {
    private MapUtil() {
    }

    /** A map of the entries in their order; a later entry replaces an earlier one of the same name. */
    public static Map mapOf(NamedValue[] entries) {
        LinkedHashMap map = new LinkedHashMap(entries.length * 2);
        for (NamedValue entry : entries) {
            map.put(entry.name, entry.value);
        }
        return map;
    }
}
