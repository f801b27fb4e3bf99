// Stand-in for CameraX's session processor: no camera session runs, so the events it is handed on its executor go nowhere.
package unnamed;

import java.util.concurrent.Executor;

public final class SessionProcessor {
    public final Executor executor;

    public SessionProcessor(Executor executor) {
        this.executor = executor;
    }

    public void handle(ProcessorEvent event) {
    }
}
