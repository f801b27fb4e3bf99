/*
 * Concrete Request that adds nothing of its own and hands every constructor argument straight to
 * the Request base.
 */
package unnamed;

import android.util.Size;

/** A request whose effects are applied directly. */
public final class SimpleRequest extends Request {
    public SimpleRequest(Size size, int format, String name, RequestTarget target, RequestListener listener,
            RequestErrorHandler errorHandler, RequestTransformer transformer, DefaultTrackSelector selector) {
        super(size, format, name, target, listener, errorHandler, transformer, selector);
    }
}
