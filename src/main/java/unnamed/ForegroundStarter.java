/*
 * Uses the three-argument startForeground, added in API 29, whose last argument is the foreground
 * service type that the service's manifest must declare.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;

/** Puts a service in the foreground with the type that the manifest declares (API 34 and up). */
public final class ForegroundStarter {
    private ForegroundStarter() {
    }

    public static void start(Service service, Notification notification) {
        // Id 1 is the watch notice; 1 is FOREGROUND_SERVICE_TYPE_DATA_SYNC.
        service.startForeground(1, notification, 1);
    }
}
