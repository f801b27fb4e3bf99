/*
 * A single-method callback that receives one untyped value.
 */
package unnamed;

/** Hears of one value. */
public interface ValueCallback {
    void onValue(Object value);
}
