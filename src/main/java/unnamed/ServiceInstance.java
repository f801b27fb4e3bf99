package unnamed;

/** A service, once made. */
public final class ServiceInstance {
}
