package unnamed;

import android.util.Size;

/** A request for output of a size and format, with the parts that are not dropped. */
public abstract class Request {
    public final Size size;
    public final int format;
    public final String name;
    public final RequestTarget target;
    public final RequestListener listener;
    public final RequestErrorHandler errorHandler;
    public final RequestTransformer transformer;
    public final DefaultTrackSelector selector;

    protected Request(Size size, int format, String name, RequestTarget target, RequestListener listener,
            RequestErrorHandler errorHandler, RequestTransformer transformer, DefaultTrackSelector selector) {
        this.size = size;
        this.format = format;
        this.name = name;
        this.target = target;
        this.listener = listener;
        this.errorHandler = errorHandler;
        this.transformer = transformer;
        this.selector = selector;
    }
}
