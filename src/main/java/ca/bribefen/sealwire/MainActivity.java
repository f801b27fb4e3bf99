package ca.bribefen.sealwire;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import io.flutter.embedding.engine.FlutterEngine;

import unnamed.AppForeground;
import unnamed.BaseActivity;
import unnamed.ByteStore;
import unnamed.CallListener;
import unnamed.ChannelHandler;
import unnamed.CoverTask;
import unnamed.DispatchingHandler;
import unnamed.Equality;
import unnamed.MethodChannelWrapper;
import unnamed.PermissionHelper;
import unnamed.ProcessTextCodec;
import unnamed.ScreenSecurity;

/** The activity. Keeps its window out of screenshots and covers it while a call rings on a locked or
 *  sleeping screen. */
public final class MainActivity extends BaseActivity {

    public static final int STABILITY = 0;

    public CallListener callListener;
    public ByteStore hostBridge;

    // A black view laid over the content while a call comes in on a locked or sleeping screen, and
    // whenever the activity pauses. It comes off once the screen is awake and unlocked.
    public View coverView;

    /**
     * Set by a call intent that finds the screen locked or asleep, cleared by any other intent.
     * While set, resume and focus leave the cover on.
     */
    public boolean callActive;
    public boolean callPending;

    /** Cover the window, if it has content and no cover yet. With {@code timed}, a task is posted
     *  to run on the cover after eight seconds. */
    public final void coverScreen(boolean timed) {
        if (this.coverView == null) {
            ViewGroup content = findViewById(android.R.id.content);
            if (content != null) {
                View cover = new View(this);
                // Opaque black (0xFF000000). Clickable, so taps stop at the cover and never reach
                // the content beneath; -1 is MATCH_PARENT.
                cover.setBackgroundColor(-16777216);
                cover.setClickable(true);
                content.addView(cover, new ViewGroup.LayoutParams(-1, -1));
                this.coverView = cover;
                Log.i("Sealwire", "cover up");
                if (timed) {
                    cover.postDelayed(new CoverTask(8, this, cover), 8000L);
                }
            }
        }
    }

    /**
     * Registers ChannelHandler kinds 0 to 5 on their channels, and the video player's; the call
     * channel also tells the Dart side of calls.
     */
    @Override
    public final void configureFlutterEngine(FlutterEngine engine) {
        String[] names = {"sealwire/key", "sealwire/watch", "sealwire/save", "sealwire/call", "sealwire/screen", "sealwire/video"};
        for (int kind = 0; kind < names.length; kind++) {
            MethodChannelWrapper channel = new MethodChannelWrapper(engine.messenger, names[kind], ProcessTextCodec.INSTANCE);
            channel.setCallHandler(new ChannelHandler(this, kind));
            if (kind == 3) {
                this.callListener = new CallListener(channel);
            }
        }
        // The video player's channel: its players draw into surfaces from the engine's renderer.
        this.hostBridge = new ByteStore(this, engine.renderer);
        new MethodChannelWrapper(engine.messenger, "sealwire/player", ProcessTextCodec.INSTANCE)
                .setCallHandler(new DispatchingHandler(0, this.hostBridge));
    }

    public final void handleCallIntent(Intent intent) {
        // A null intent counts as no call and clears both flags.
        String action = intent != null ? intent.getAction() : null;
        if (!Equality.areEqual(action, "ca.bribefen.sealwire.RINGING")
                && !Equality.areEqual(action, "ca.bribefen.sealwire.ANSWER_CALL")) {
            this.callActive = false;
            this.callPending = false;
            return;
        }
        // On an unlocked, awake screen both flags keep their earlier values and no cover goes up.
        if (!isUnlockedAndAwake()) {
            this.callActive = true;
            this.callPending = true;
            coverScreen(true);
            if (Build.VERSION.SDK_INT >= 27) {
                ScreenSecurity.showOverLockscreen(this);
                ScreenSecurity.turnScreenOn(this);
            }
        }
    }

    /** True while the app is in the foreground, the screen is on and the keyguard is not locked. */
    public final boolean isUnlockedAndAwake() {
        if (AppForeground.active) {
            Object systemService = getSystemService("power");
            PowerManager powerManager = null;
            if (systemService instanceof PowerManager) {
                powerManager = (PowerManager) systemService;
            }
            boolean interactive = powerManager == null || powerManager.isInteractive();
            Object keyguardService = getSystemService("keyguard");
            KeyguardManager keyguardManager = null;
            if (keyguardService instanceof KeyguardManager) {
                keyguardManager = (KeyguardManager) keyguardService;
            }
            boolean locked = keyguardManager != null && keyguardManager.isKeyguardLocked();
            if (interactive && !locked) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE: no screenshots or recordings of the window.
        getWindow().setFlags(8192, 8192);
        // Runs after the secure flag is set, so the window has it before any content.
        super.onCreate(savedInstanceState);
        // The runtime notification permission exists only from API 33.
        if (Build.VERSION.SDK_INT >= 33) {
            PermissionHelper.requestNotifications(this);
        }
        handleCallIntent(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // So later getIntent calls see this intent, not the one that created the activity.
        setIntent(intent);
        // Flags and cover are settled before the listener hears of the call. With no listener the
        // event is dropped.
        handleCallIntent(intent);
        String action = intent.getAction();
        if (action != null) {
            switch (action.hashCode()) {
                case 1363467953:
                    if (action.equals("ca.bribefen.sealwire.RINGING")) {
                        CallListener listener = this.callListener;
                        if (listener != null) {
                            listener.send("ringing", null, null);
                        }
                        return;
                    }
                    return;
                case -877098530:
                    if (action.equals("ca.bribefen.sealwire.ANSWER_CALL")) {
                        CallListener listener = this.callListener;
                        if (listener != null) {
                            listener.send("answer", null, null);
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onPause() {
        AppForeground.active = false;
        coverScreen(false);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Must come before isUnlockedAndAwake below, which is always false while this flag is off.
        AppForeground.active = true;
        try {
            // Id 2 is the arrival notice from Watch.showArrival, so opening the app clears it.
            // Failures are ignored.
            ((NotificationManager) getSystemService("notification")).cancel(2);
        } catch (Exception unused) {
        }
        if (!this.callActive && isUnlockedAndAwake()) {
            uncoverScreen();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !this.callActive && isUnlockedAndAwake()) {
            uncoverScreen();
        }
    }

    /** Take the cover off the window. */
    public final void uncoverScreen() {
        View view = this.coverView;
        if (view != null) {
            // Cleared first, so a second call finds no cover and does nothing.
            this.coverView = null;
            Log.i("Sealwire", "cover down");
            ViewParent parent = view.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
    }

}
