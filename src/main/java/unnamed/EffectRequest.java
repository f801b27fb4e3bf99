/*
 * A Request subclass with no state of its own; its constructor passes size, format, name, target,
 * listener, error handler, transformer and selector on to Request.
 */
package unnamed;

import android.util.Size;

/** A request whose effects are deferred, in the form that effects names. */
public final class EffectRequest extends Request {
    public EffectRequest(Size size, int format, String name, EffectList effects, RequestTarget target,
            RequestListener listener, RequestErrorHandler errorHandler, RequestTransformer transformer,
            DefaultTrackSelector selector) {
        super(size, format, name, target, listener, errorHandler, transformer, selector);
    }
}
