/*
 * Checks that CallbackRegistry.dispatch reaches only the entry stored under the matching namespace
 * key: the "camera" dispatch reaches the listener with its type and update flag, and "unknown" is
 * dropped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import org.junit.Test;

public class CallbackRegistryTest {
    @Test
    public void dispatchReachesTheNamespacesListenerOnly() {
        CallbackRegistry registry = new CallbackRegistry();
        ArrayList<DispatchEvent> events = new ArrayList<>();
        registry.callbacks.put(new CallbackKey("camera"), new CallbackEntry(events::add));

        registry.dispatch(7, "camera", true);
        registry.dispatch(8, "unknown", false);

        assertEquals(1, events.size());
        assertEquals(7, events.get(0).eventType);
        assertTrue(events.get(0).isUpdate);
    }
}
