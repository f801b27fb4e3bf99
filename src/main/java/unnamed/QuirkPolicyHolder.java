/*
 * A process-wide singleton whose observable state starts as QuirkPolicy.DEFAULT inside an
 * AtomicReference, so readers see the default policy until the state is replaced.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the app-wide quirk policy; its state is a QuirkPolicy, or an ErrorState when it failed. */
public final class QuirkPolicyHolder {
    public static final QuirkPolicyHolder INSTANCE = new QuirkPolicyHolder();

    public final Observable observable = new Observable();

    public static final class Observable {
        public final Object state = new AtomicReference<Object>(QuirkPolicy.DEFAULT);
    }
}
