package unnamed;

import java.util.concurrent.Executor;

/** The executor that runs each task at once on the calling thread. */
public final class DirectExecutors {
    private static final Executor DIRECT = Runnable::run;

    private DirectExecutors() {
    }

    public static Executor direct() {
        return DIRECT;
    }
}
