/*
 * On boot-completed or package-replaced broadcasts, reads the "sealwire.watch" preferences and,
 * when "on" is true and a "base" string is stored, passes that base to WatchStore.restart.
 */
package ca.bribefen.sealwire;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Equality;
import unnamed.WatchStore;

/** Comes back after a reboot or an update, and restarts the watch. Only if it was on. */
public final class BootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Equality.areEqual(intent.getAction(), "android.intent.action.BOOT_COMPLETED")
                || Equality.areEqual(intent.getAction(), "android.intent.action.MY_PACKAGE_REPLACED")) {
            if (context.getSharedPreferences("sealwire.watch", 0).getBoolean("on", false)) {
                // Without a stored base there is nothing to restart with, so the "on" flag alone
                // does nothing.
                String base = context.getSharedPreferences("sealwire.watch", 0).getString("base", null);
                if (base != null) {
                    WatchStore.restart(context, base);
                }
            }
        }
    }
}
