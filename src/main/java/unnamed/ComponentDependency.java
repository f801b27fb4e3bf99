package unnamed;

/** The dependency that a context component is built with. */
public interface ComponentDependency {
}
