/*
 * Receives a StateItem on each of six lifecycle changes, and extends StateHolder.
 */
package unnamed;

public interface StateObserver extends StateHolder {
  void onAdded(StateItem stateItem);

  void onRemoved(StateItem stateItem);

  void onUpdated(StateItem stateItem);

  void onStarted(StateItem stateItem);

  void onStopped(StateItem stateItem);

  void onDestroyed(StateItem stateItem);
}
