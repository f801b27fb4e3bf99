package unnamed;

/**
 * An action on an {@link ActionTarget} that may throw a checked exception.
 */
public interface ThrowingAction {
	/**
	 * Callers must handle any Exception, checked or unchecked, escaping from run.
	 */
	void run(ActionTarget target) throws Exception;
}
