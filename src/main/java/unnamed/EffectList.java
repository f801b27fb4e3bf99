/*
 * Plain constants; nothing in this enum checks the API level at run time.
 */
package unnamed;

/** How a request's effects are applied: directly, or deferred (the API 35 forms need API 35). */
public enum EffectList {
    DIRECT,
    DEFERRED,
    DEFERRED_SECONDARY,
    DEFERRED_API_35,
    DEFERRED_SECONDARY_API_35
}
