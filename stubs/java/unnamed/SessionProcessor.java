// Stand-in for CameraX's session processor: it handles its events on its own executor.
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class SessionProcessor {
    public final Executor executor;
    public final ArrayList<ProcessorEvent> handled = new ArrayList<>();

    public SessionProcessor(Executor executor) {
        this.executor = executor;
    }

    public void handle(ProcessorEvent event) {
        this.handled.add(event);
    }
}
