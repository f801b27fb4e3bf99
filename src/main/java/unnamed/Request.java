/*
 * Abstract base for output requests of a given size and image format, built from a target,
 * listener, error handler, transformer and track selector.
 */
package unnamed;

import android.util.Size;

/** A request for output of a size and format, with the parts that are not dropped. */
public abstract class Request {
    protected Request(Size size, int format, String name, RequestTarget target, RequestListener listener,
            RequestErrorHandler errorHandler, RequestTransformer transformer, DefaultTrackSelector selector) {
    }
}
