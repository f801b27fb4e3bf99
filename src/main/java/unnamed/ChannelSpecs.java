/*
 * Holds each notification channel's settings as static steps: a begin method makes the channel
 * with its id, name and importance, and the set methods then adjust it. The system keeps a
 * channel's sound and importance as they were when it was first registered, so the steps must run
 * before the channel is handed over.
 */
package unnamed;

import android.app.NotificationChannel;

/** The notification channels the watch posts to: the foreground notice ("sealwire.watching"), the
 *  ring notice loud ("sealwire.calls.v1") or quiet ("sealwire.calls.quiet.v1"), and arrivals
 *  ("sealwire.arrivals.timed.v5"). Importances: 1 is MIN, 4 is HIGH. */
public final class ChannelSpecs {
    private ChannelSpecs() {
    }

    /** Marks the start of a channel's spec; channels need nothing set up beforehand. */
    public static void prepare() {
    }

    public static NotificationChannel begin() {
        // Minimum importance makes the standing notice silent and keeps it low in the shade.
        return new NotificationChannel("sealwire.watching", "Watching", 1);
    }

    public static void setBase(NotificationChannel channel) {
        channel.setDescription("The notice that the watch is on.");
        // Without this, the notice that is always present would badge the launcher icon the whole
        // time.
        channel.setShowBadge(false);
    }

    /** 1 is VISIBILITY_PUBLIC: the notice's text is plain, so the lock screen may show it. */
    public static void setVisibility(NotificationChannel channel) {
        channel.setLockscreenVisibility(1);
    }

    /** 0 is VISIBILITY_PRIVATE: arrivals show on the lock screen without their text. */
    public static void setTimedVisibility(NotificationChannel channel) {
        channel.setLockscreenVisibility(0);
    }

    /** Calls and arrivals come through Do Not Disturb, as a ringing phone would. */
    public static void setLockscreen(NotificationChannel channel) {
        channel.setBypassDnd(true);
    }

    public static void setVibrate(NotificationChannel channel) {
        // Acts on whichever channel is passed; a new channel does not vibrate unless this is
        // called.
        channel.enableVibration(true);
    }

    public static void setBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static NotificationChannel beginRing() {
        // High importance lets the call notice make a sound and appear as a heads-up.
        return new NotificationChannel("sealwire.calls.v1", "Calls", 4);
    }

    public static void setRingBase(NotificationChannel channel) {
        channel.setDescription("Incoming calls, with the ring.");
    }

    public static NotificationChannel beginWatch() {
        // Same importance as the loud channel, so a quiet call still appears as a heads-up.
        return new NotificationChannel("sealwire.calls.quiet.v1", "Calls, quiet", 4);
    }

    /** The quiet call channel has no sound: the screen is asleep or a headset plays the ring. */
    public static void setWatchBase(NotificationChannel channel) {
        channel.setDescription("Incoming calls, without the ring.");
        // A null sound and null attributes remove the channel's default notification sound.
        channel.setSound(null, null);
    }

    public static NotificationChannel beginTimed() {
        return new NotificationChannel("sealwire.arrivals.timed.v5", "Arrivals", 4);
    }

    public static void setTimedBase(NotificationChannel channel) {
        channel.setDescription("Pages waiting for you.");
    }
}
