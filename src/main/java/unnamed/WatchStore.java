/*
 * Static helpers over the "sealwire.watch" preferences and the Watch service. token makes and
 * keeps a random identifier, saveRelay writes the base and on flag before starting the service,
 * and stop clears the flag before asking the service to stop. stopRingtone releases the static
 * ring player held by Watch. Every write uses commit, so the values are stored before the service
 * is started or stopped.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;

import ca.bribefen.sealwire.Watch;

import java.security.SecureRandom;

/** The watch's own store: its token, relay base and "on" flag in the "sealwire.watch" preferences,
 *  and the starting, stopping and silencing of Watch. */
public final class WatchStore {
    private WatchStore() {
    }

    /** The watch's token, made once at random and kept. */
    public static synchronized String token(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("sealwire.watch", 0);
        String token = preferences.getString("token", null);
        if (token == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // The & 0xFF drops sign extension, so byte -1 prints as "ff" rather than
                // "ffffffff"; the 16 bytes always give 32 hex characters.
                hex.append(String.format("%02x", bytes[i] & 0xFF));
            }
            token = hex.toString();
            // commit, not apply, so two callers never hand out different tokens.
            preferences.edit().putString("token", token).commit();
        }
        return token;
    }

    /** Starts Watch. The loop reads the base from the preferences, where it is already stored. */
    public static void restart(Context context, String base) {
        Intent intent = new Intent(context, Watch.class);
        // From API 26 a service started from the background must go to the foreground.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /** Keeps the relay's base, sets the watch on and starts it. */
    public static void saveRelay(Context context, String base) {
        // The commit comes before restart, so the loop finds the new base and on flag already
        // stored when it reads the preferences.
        context.getSharedPreferences("sealwire.watch", 0).edit().putString("base", base).putBoolean("on", true).commit();
        restart(context, base);
    }

    /** Clears "on" and stops Watch through its WATCH_STOP action. */
    public static void stop(Context context) {
        context.getSharedPreferences("sealwire.watch", 0).edit().putBoolean("on", false).commit();
        // The flag is committed false first, so a later boot broadcast does not start the watch
        // again; a plain startService delivers the stop action to the service.
        context.startService(new Intent(context, Watch.class).setAction("ca.bribefen.sealwire.WATCH_STOP"));
    }

    /** Ends the watch as WATCH_STOP does; the loop calls it from the watch thread when it gives up. */
    public static void stopWatching(Watch watch) {
        // watching is set false before the service leaves the foreground and stops itself, so the
        // loop sees that it should end.
        watch.watching.set(false);
        // 1 is STOP_FOREGROUND_REMOVE.
        watch.stopForeground(1);
        watch.stopSelf();
    }

    /** Stops and releases the ring player, if one is ringing. */
    public static void stopRingtone() {
        MediaPlayer player = Watch.ringtonePlayer;
        // The static is cleared before stop and release, so a later call finds null and does not
        // release the same player again.
        Watch.ringtonePlayer = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // A player that never started cannot stop; it is released all the same.
            }
            player.release();
        }
    }

    public static void silence() {
        stopRingtone();
    }
}
