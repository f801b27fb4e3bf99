package unnamed;

/** Changes a request's output before it is delivered. */
public interface RequestTransformer {
}
