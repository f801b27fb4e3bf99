/*
 * Collects notification fields on a plain Notification and a few public fields, then builds the
 * real notification with Notification.Builder. Fields the builder is not given, such as flags,
 * sound, stream and audio attributes, are copied onto the built result at the end. A style set
 * with setStyle is linked back to this builder and gets the final say on the builder before it
 * builds.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/** Builds an android.app.Notification from the fields that Watch sets. Flags, sound fields and the
 *  icon are set on {@code notification} and carried into the built one. */
public final class NoteBuilder {
    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public int priority;
    public String category;
    public boolean showWhen = true;
    public PendingIntent contentIntent;
    public PendingIntent fullScreenIntent;
    public long timeout;
    public IncomingCallStyle style;

    public NoteBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // The default time is creation time, which setShowWhen then displays unless showWhen is
        // cleared.
        this.notification.when = System.currentTimeMillis();
        // -1 is Notification.STREAM_DEFAULT.
        this.notification.audioStreamType = -1;
    }

    /** Text over 5120 characters is cut, as the system would keep no more. */
    public static CharSequence text(CharSequence text) {
        // Example: a 6000-character text returns its first 5120 characters. A null text or a short
        // text is returned as it is.
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public final void addFlag(int flag) {
        this.notification.flags |= flag;
    }

    public final void setStyle(IncomingCallStyle style) {
        if (this.style != style) {
            this.style = style;
            // The style gets a back link to this builder. Setting the same style again changes
            // nothing.
            if (style != null && style.builder != this) {
                style.builder = this;
            }
        }
    }

    public final Notification build() {
        // The channel constructor is used only on API 26 and up; older systems get a builder
        // without a channel.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(this.context, this.channelId) : new Notification.Builder(this.context);
        builder.setSmallIcon(this.notification.icon)
                .setWhen(this.notification.when)
                .setShowWhen(this.showWhen)
                .setContentTitle(this.contentTitle)
                .setContentText(this.contentText)
                .setPriority(this.priority)
                .setCategory(this.category)
                .setContentIntent(this.contentIntent);
        if (this.fullScreenIntent != null) {
            // 128 is FLAG_HIGH_PRIORITY, which Watch sets with the full-screen intent.
            builder.setFullScreenIntent(this.fullScreenIntent, (this.notification.flags & 128) != 0);
        }
        // A timeout of 0 or less, or an API level below 26, sets no timeout.
        if (this.timeout > 0 && Build.VERSION.SDK_INT >= 26) {
            builder.setTimeoutAfter(this.timeout);
        }
        if (this.style != null) {
            // The style runs after all base fields are set, so anything it sets on the builder
            // replaces them.
            this.style.apply(builder);
        }
        Notification built = builder.build();
        // Flags are ORed, not assigned, so flags the builder set itself are kept and the ones from
        // addFlag are added.
        built.flags |= this.notification.flags;
        built.sound = this.notification.sound;
        built.audioStreamType = this.notification.audioStreamType;
        built.audioAttributes = this.notification.audioAttributes;
        return built;
    }
}
