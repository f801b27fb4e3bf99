/*
 * Decides for each quirk class whether its workaround applies, from two override sets and a switch
 * that lets the device's own report count.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

/** Which quirks are on: those forced on, never those forced off, and otherwise those the device
 *  has, while enabledWhenDeviceHasQuirk holds. */
public final class QuirkPolicy {
    /**
     * Forces nothing, so isEnabled under the default simply returns whether the device has the
     * quirk.
     */
    public static final QuirkPolicy DEFAULT = new QuirkPolicy(true, Collections.emptySet(), Collections.emptySet());

    public final boolean enabledWhenDeviceHasQuirk;
    public final Set<Class<?>> forceEnabled;
    public final Set<Class<?>> forceDisabled;

    public QuirkPolicy(boolean enabledWhenDeviceHasQuirk, Set<Class<?>> forceEnabled, Set<Class<?>> forceDisabled) {
        this.enabledWhenDeviceHasQuirk = enabledWhenDeviceHasQuirk;
        this.forceEnabled = forceEnabled;
        this.forceDisabled = forceDisabled;
    }

    public final boolean isEnabled(Class<?> quirk, boolean deviceHasQuirk) {
        // The force-enabled set is checked first, so a class placed in both sets is enabled.
        if (this.forceEnabled.contains(quirk)) {
            return true;
        }
        if (this.forceDisabled.contains(quirk)) {
            return false;
        }
        // With enabledWhenDeviceHasQuirk false, only force-enabled classes are on, whatever the
        // device reports.
        return this.enabledWhenDeviceHasQuirk && deviceHasQuirk;
    }
}
