package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ServiceInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    @Test
    public void savedStateRegistersConsumesAndRecreates() {
        StateRegistry registry = new StateRegistry();
        MediaPlayerController saved = new MediaPlayerController(registry, 26);
        SavedStateProvider provider = new SavedStateProvider() { };
        saved.registerSavedStateProvider("a", provider);
        try {
            saved.registerSavedStateProvider("a", new SavedStateProvider() { });
            throw new AssertionError();
        } catch (IllegalArgumentException e) {
            assertSame(provider, registry.providers.get("a"));
        }
        try {
            saved.consumeRestoredStateForKey("a");
            throw new AssertionError();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().startsWith("You can 'consumeRestoredStateForKey' only after"));
        }
        Bundle state = new Bundle();
        Bundle a = new Bundle();
        a.putInt("n", 1);
        state.putBundle("a", a);
        state.putBundle("b", new Bundle());
        registry.performRestore(state);
        assertEquals(1, saved.consumeRestoredStateForKey("a").getInt("n"));
        assertNull(saved.consumeRestoredStateForKey("a"));
        saved.consumeRestoredStateForKey("b");
        assertNull(registry.restoredState);
        saved.enableSavedStateRecreation();
        SavedStateRestarter restarter = (SavedStateRestarter) saved.media;
        assertSame(restarter, registry.providers.get("androidx.savedstate.Restarter"));
        assertTrue(restarter.listeners.contains(AutoRecreated.class.getName()));
        assertEquals(26, ((MediaPlayerController) new MediaPlayerController(registry, 27).media).kind);
    }

    @Test
    public void backendFactoriesComeFromTheDiscoveryMetadata() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(new MediaPlayerController(app).getBackendFactory("cct"));
        ServiceInfo service = new ServiceInfo();
        service.packageName = app.getPackageName();
        service.name = TransportBackendDiscovery.class.getName();
        service.metaData = new Bundle();
        service.metaData.putString("backend:" + CctBackendFactory.class.getName(), "cct, ,legacy");
        service.metaData.putString("backend:no.Such", "missing");
        shadowOf(app.getPackageManager()).addOrUpdateService(service);
        MediaPlayerController backends = new MediaPlayerController(app);
        assertTrue(backends.getBackendFactory("cct") instanceof CctBackendFactory);
        assertNotSame(backends.getBackendFactory("legacy"), backends.getBackendFactory("legacy"));
        assertNull(backends.getBackendFactory("missing"));
        assertNull(backends.getBackendFactory("other"));
    }

    @Test
    public void eventStoreLoadsAContextsEventsWithMetadata() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER, transport_name TEXT, timestamp_ms INTEGER,"
                + " uptime_ms INTEGER, payload_encoding TEXT, payload BLOB, code INTEGER, inline INTEGER)");
        db.execSQL("CREATE TABLE event_metadata (event_id INTEGER, name TEXT, value TEXT)");
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 0, NULL), (2, 'cct', 1, NULL)");
        db.execSQL("INSERT INTO events VALUES (10, 1, 't', 100, 5, NULL, x'0102', 7, 1), (11, 1, 'u', 200, 6, 'json', x'03', NULL, 1),"
                + " (12, 1, 'v', 300, 7, NULL, x'04', NULL, 1), (13, 2, 'w', 400, 8, NULL, x'05', NULL, 1)");
        db.execSQL("INSERT INTO event_metadata VALUES (10, 'k', 'v'), (10, 'k2', 'v2'), (13, 'x', 'y')");
        TransportContextInfo context = new TransportContextInfo("cct", 0, null);
        List<StoredEvent> events = (List<StoredEvent>) new MediaPlayerController(5, new EventStore(new EventStore.Config(2)), context).apply(db);
        assertEquals(2, events.size());
        assertEquals(10, events.get(0).id);
        assertSame(context, events.get(0).context);
        assertEquals("v2", events.get(0).event.metadata.get("k2"));
        assertEquals(Integer.valueOf(7), events.get(0).event.code);
        assertEquals("proto", events.get(0).event.encoding);
        assertEquals(Collections.emptyMap(), events.get(1).event.metadata);
        assertEquals("json", events.get(1).event.encoding);
        List<?> none = (List<?>) new MediaPlayerController(5, new EventStore(new EventStore.Config(9)), new TransportContextInfo("x", 0, null)).apply(db);
        assertTrue(none.isEmpty());
    }
}
