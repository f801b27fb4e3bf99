/*
 * Answers method calls from a channel. One handler class serves six groups of methods, and the
 * kind given at construction picks the group: the device state key, relay registration for
 * watching, saving media, call and screen state of the activity, window protection, and video
 * inspection and shrinking. Each call is routed first by kind and then by method name. Most
 * branches reply at once through the result object. A shrink that passes its checks instead hands
 * a reply wrapper to a listener registered with the transformer. The branches share the activity's
 * call flags and the watch preferences group.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyInfo;

import androidx.media3.effect.DefaultVideoFrameProcessor;

import ca.bribefen.sealwire.MainActivity;
import ca.bribefen.sealwire.Watch;

import com.google.common.collect.ImmutableList;

import java.io.File;
import java.security.KeyStore;
import java.security.spec.KeySpec;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class ChannelHandler implements MethodCallHandler {
    /**
     * Selects the method group: 0 is the state key, 1 the watch relay, 2 media saving, 3 call
     * state and 4 window protection. Any other value gives video work.
     */
    public final int kind;
    /**
     * Supplies contexts, call flags and screen helpers. Calls that touch storage or the keystore
     * use its application context.
     */
    public final MainActivity activity;

    /**
     * Kind is not checked, so a value outside 0 to 4 falls into the video group.
     */
    public ChannelHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    /**
     * Replies are given before returning in every branch except a shrink that passes all its
     * checks. That branch gives its reply wrapper to the export listener, and the reply comes from
     * there.
     */
    @Override
    public final void onMethodCall(MethodCall call, MethodResult result) {
        switch (this.kind) {
            case 0: {
                Context context = this.activity;
                String method = call.method;
                switch (method) {
                    case "startedOver": {
                        // Reports the flag held by KeystoreStateKey exactly as stored.
                        result.success(KeystoreStateKey.startedOver);
                        return;
                    }
                    case "forget": {
                        // Removes both parts: the key file in app storage and the keystore
                        // wrapping entry. The result of delete is not used and keystore exceptions
                        // are swallowed, so the reply is true even when neither existed.
                        Context appContext = context.getApplicationContext();
                        new File(appContext.getFilesDir(), "state.key").delete();
                        try {
                            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                            keyStore.load(null);
                            keyStore.deleteEntry("sealwire.state.wrap");
                        } catch (Throwable ignored) {
                        }
                        result.success(Boolean.TRUE);
                        return;
                    }
                    case "bytes": {
                        try {
                            Context appContext = context.getApplicationContext();
                            // Loads the existing state key or creates one and sends its bytes. Any
                            // exception becomes error code "state-key" with the exception message,
                            // or with a fallback text when the message is null.
                            byte[] stateKey = KeystoreStateKey.loadOrCreateStateKey(appContext);
                            result.success(stateKey);
                            return;
                        } catch (Exception ex) {
                            String message = ex.getMessage();
                            String reason = message == null ? "the keystore refused" : message;
                            result.error("state-key", reason, null);
                            return;
                        }
                    }
                    case "where": {
                        Context appContext = context.getApplicationContext();
                        // The reply is only a text label. The StrongBox label needs API 28 or
                        // later, and any exception in the keystore lookup gives the trusted
                        // execution environment label.
                        int sdk = Build.VERSION.SDK_INT;
                        String where;
                        if (sdk >= 28) {
                            try {
                                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                                keyStore.load(null);
                                KeyStore.Entry stored = keyStore.getEntry("sealwire.state.wrap", null);
                                KeyStore.SecretKeyEntry secretEntry = null;
                                // getEntry can return null or an entry of another type, and both
                                // leave secretEntry null.
                                if (stored instanceof KeyStore.SecretKeyEntry) {
                                    secretEntry = (KeyStore.SecretKeyEntry) stored;
                                }
                                SecretKey secretKey;
                                // With no usable secret key stored, the label depends only on
                                // whether the device declares the StrongBox feature.
                                if (secretEntry != null && (secretKey = secretEntry.getSecretKey()) != null) {
                                    // KeyInfo is obtained through a factory for the key's own
                                    // algorithm in the AndroidKeyStore provider, then cast from
                                    // the returned KeySpec.
                                    KeySpec keySpec = SecretKeyFactory.getInstance(secretKey.getAlgorithm(),
                                            "AndroidKeyStore").getKeySpec(secretKey, KeyInfo.class);
                                    // Example traces: on API 33 a key with security level 2 is
                                    // labelled StrongBox, and any other level gives the TEE label.
                                    // On API 29 a key inside secure hardware on a device that
                                    // declares the StrongBox feature gets the StrongBox label.
                                    KeyInfo info = (KeyInfo) keySpec;
                                    // security level 2 is StrongBox
                                    if (sdk >= 31 ? info.getSecurityLevel() == 2
                                            : info.isInsideSecureHardware() && sdk >= 28
                                            && appContext.getPackageManager()
                                            .hasSystemFeature("android.hardware.strongbox_keystore")) {
                                        where = "Android Keystore, StrongBox security chip";
                                    } else {
                                        where = "Android Keystore, trusted execution environment";
                                    }
                                } else if (sdk < 28) {
                                    where = "Android Keystore, trusted execution environment";
                                } else if (!appContext.getPackageManager()
                                        .hasSystemFeature("android.hardware.strongbox_keystore")) {
                                    where = "Android Keystore, trusted execution environment";
                                } else {
                                    where = "Android Keystore, StrongBox security chip";
                                }
                            } catch (Exception ignored) {
                                where = "Android Keystore, trusted execution environment";
                            }
                        } else {
                            where = "Android Keystore, trusted execution environment";
                        }
                        // Devices below API 28 get the trusted execution environment label without
                        // the keystore being opened.
                        result.success(where);
                        return;
                    }
                    default:
                        break;
                }
                // Unknown method names in this group break out of the switch and get
                // notImplemented.
                result.notImplemented();
                return;
            }
            case 1: {
                MainActivity mainActivity = this.activity;
                switch (call.method) {
                    case "forget": {
                        Context appContext = mainActivity.getApplicationContext();
                        // Stops watching first, then removes every key in the watch preferences.
                        // apply writes in the background, so the true reply does not wait for the
                        // disk.
                        WatchStore.stop(appContext);
                        SharedPreferences preferences = appContext.getSharedPreferences("sealwire.watch", 0);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.clear();
                        editor.apply();
                        result.success(Boolean.TRUE);
                        return;
                    }
                    case "register": {
                        // A missing, empty or whitespace-only address is rejected with the "watch"
                        // error, and nothing is saved.
                        String base = (String) call.argument("base");
                        if (base != null && !StringsKt.isBlank(base)) {
                            // On API 33 and later, notification permission is requested with
                            // request code 1 when the check is not 0, which is PERMISSION_GRANTED.
                            // The request does not wait for the user's answer, and registration
                            // goes on either way.
                            if (Build.VERSION.SDK_INT >= 33
                                    && mainActivity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
                                mainActivity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
                            }
                            Context appContext = mainActivity.getApplicationContext();
                            // The token is read before the relay address is saved, and this token
                            // is what the caller gets back.
                            String token = WatchStore.token(appContext);
                            // drop trailing slashes from the relay address
                            CharSequence trimmed = "";
                            // Scans from the end for the last character that is not a slash and
                            // keeps everything up to it. For "abc//" the scan stops at index 2 and
                            // keeps "abc". An address made only of slashes, such as "//", never
                            // matches, so an empty string is saved.
                            for (int index = base.length() - 1; index >= 0; index--) {
                                if (base.charAt(index) != '/') {
                                    trimmed = base.subSequence(0, index + 1);
                                    break;
                                }
                            }
                            WatchStore.saveRelay(appContext, trimmed.toString());
                            result.success(token);
                            return;
                        }
                        result.error("watch", "the relay's address is needed", null);
                        return;
                    }
                    case "stop": {
                        Context appContext = mainActivity.getApplicationContext();
                        // Stops watching but keeps the saved preferences, unlike forget.
                        WatchStore.stop(appContext);
                        result.success(Boolean.TRUE);
                        return;
                    }
                    case "token": {
                        Context appContext = mainActivity.getApplicationContext();
                        String token = null;
                        // Reports the token only while the "on" flag is true in the watch
                        // preferences. Otherwise, including when the flag was never written, the
                        // reply is null.
                        if (appContext.getSharedPreferences("sealwire.watch", 0).getBoolean("on", false)) {
                            token = WatchStore.token(appContext);
                        }
                        result.success(token);
                        return;
                    }
                    default:
                        break;
                }
                result.notImplemented();
                return;
            }
            case 2: {
                MainActivity mainActivity = this.activity;
                if (!call.method.equals("save")) {
                    result.notImplemented();
                } else {
                    byte[] bytes = (byte[]) call.argument("bytes");
                    String name = (String) call.argument("name");
                    String mime = (String) call.argument("mime");
                    // The byte array must be present but may be empty. Name and mime must both be
                    // non-blank, or the reply is the "bad-call" error.
                    if (bytes != null && name != null && !StringsKt.isBlank(name) && mime != null && !StringsKt.isBlank(mime)) {
                        try {
                            // MediaSaver's returned string is sent back as it is. Any exception
                            // becomes error code "no" with its message, or a fallback text when
                            // the message is null.
                            String saved = MediaSaver.save(mainActivity, bytes, name, mime);
                            result.success(saved);
                        } catch (Exception e) {
                            String message = e.getMessage();
                            String reason = message == null ? "this phone would not write it" : message;
                            result.error("no", reason, null);
                        }
                    } else {
                        result.error("bad-call", "nothing to save", null);
                    }
                }
                return;
            }
            case 3: {
                MainActivity mainActivity = this.activity;
                switch (call.method) {
                    case "missedWhileAway": {
                        SharedPreferences preferences = mainActivity.getSharedPreferences("sealwire.watch", 0);
                        // The stored value is a string sent as it is. With nothing stored, the
                        // reply is the empty list text "[]".
                        String missed = preferences.getString("missed_away", null);
                        if (missed == null) {
                            missed = "[]";
                        } else {
                            // Removes the entry once read, so the same missed items are handed
                            // over only once.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.remove("missed_away");
                            editor.apply();
                        }
                        result.success(missed);
                        return;
                    }
                    case "uncover":
                        mainActivity.uncoverScreen();
                        result.success(null);
                        return;
                    case "done":
                        // Only while a call is active does this cover the screen, clear the flag,
                        // run the ScreenSecurity unlock and restore steps on API 27+, and move the
                        // task to the back. With no active call, the reply is null and nothing
                        // changes.
                        if (mainActivity.callActive) {
                            mainActivity.coverScreen(false);
                        }
                        if (mainActivity.callActive) {
                            mainActivity.callActive = false;
                            if (Build.VERSION.SDK_INT >= 27) {
                                ScreenSecurity.unlock(mainActivity);
                                ScreenSecurity.restore(mainActivity);
                            }
                            mainActivity.moveTaskToBack(true);
                        }
                        result.success(null);
                        return;
                    case "hush": {
                        // Silences the watch, drops the pending call held by Watch and cancels
                        // notification id 3. A SecurityException from cancel is ignored, so the
                        // reply is still null.
                        WatchStore.silence();
                        Watch.pendingCall = null;
                        try {
                            NotificationManager notificationManager =
                                    (NotificationManager) mainActivity.getSystemService("notification");
                            notificationManager.cancel(3);
                        } catch (SecurityException ignored) {
                        }
                        result.success(null);
                        return;
                    }
                    case "asked": {
                        Intent intent = mainActivity.getIntent();
                        // Maps the launching intent's action to "answer" or "ringing". A missing
                        // intent or any other action gives an empty string.
                        String action = intent != null ? intent.getAction() : null;
                        String asked = "";
                        if (Equality.areEqual(action, "ca.bribefen.sealwire.ANSWER_CALL")) {
                            asked = "answer";
                        } else if (Equality.areEqual(action, "ca.bribefen.sealwire.RINGING")) {
                            asked = "ringing";
                        }
                        // consume the action so it is reported only once
                        if (asked.length() > 0) {
                            // Clears the action on the activity's current intent, so a second call
                            // returns an empty string until a new intent arrives.
                            Intent current = mainActivity.getIntent();
                            if (current != null) {
                                current.setAction(null);
                            }
                        }
                        result.success(asked);
                        return;
                    }
                    case "forACall": {
                        // Read-and-clear: the first call after a call becomes pending returns
                        // true, and later calls return false until the flag is set again.
                        boolean pending = mainActivity.callPending;
                        mainActivity.callPending = false;
                        result.success(pending);
                        return;
                    }
                    default:
                        break;
                }
                result.notImplemented();
                return;
            }
            case 4: {
                Activity screenActivity = this.activity;
                switch (call.method) {
                    // Six method names in this group take no action. They break out of the switch
                    // to the shared null reply below, while unknown names return notImplemented
                    // from the default.
                    case "suspend":
                        break;
                    case "clearNote":
                        break;
                    case "repair": {
                        // Replies 0 without doing any other work.
                        result.success(0);
                        return;
                    }
                    case "resume":
                        break;
                    case "settle":
                        break;
                    case "trace":
                        break;
                    case "platformNote": {
                        // Builds the note by combining the fixed text with the running API level
                        // through Texts.withNumber.
                        String note = Texts.withNumber(Build.VERSION.SDK_INT, "Android secure window (FLAG_SECURE), API ");
                        result.success(note);
                        return;
                    }
                    case "isProtected": {
                        // 0x2000 is WindowManager.LayoutParams.FLAG_SECURE
                        Boolean isProtected = (screenActivity.getWindow().getAttributes().flags & 0x2000) != 0;
                        // Reads the window's current attribute flags, so the reply reflects
                        // FLAG_SECURE as it is set right now.
                        result.success(isProtected);
                        return;
                    }
                    case "notificationSoundInBundle":
                        break;
                    default:
                        result.notImplemented();
                        return;
                }
                // Shared null success for the accepted no-action names above.
                result.success(null);
                return;
            }
            default: {
                Context context = this.activity;
                String method = call.method;
                if (method.equals("look")) {
                    try {
                        Context appContext = context.getApplicationContext();
                        // The path argument is passed on as given. Any exception while reading
                        // becomes the generic "unreadable" error; otherwise the map from VideoInfo
                        // is sent back as it is.
                        Map info = VideoInfo.read(appContext, (String) call.argument("path"));
                        result.success(info);
                    } catch (Exception ignored) {
                        result.error("unreadable", "That video could not be read.", null);
                    }
                } else if (method.equals("shrink")) {
                    String path = (String) call.argument("path");
                    if (path == null) {
                        result.error("unreadable", "That video could not be read.", null);
                    } else {
                        Context appContext = context.getApplicationContext();
                        // Early refusals below answer through this wrapper's result. The same
                        // wrapper is later handed to the listener, so each shrink is answered
                        // through one object.
                        ShrinkReply reply = new ShrinkReply((MethodResult) result, 0);
                        MethodResult replyResult = reply.result;
                        File source = new File(path);
                        if (!source.exists()) {
                            refuse(replyResult, new IllegalArgumentException("That video could not be read."));
                        } else {
                            long durationMs;
                            try {
                                // Duration comes from the "ms" entry and counts only when it is a
                                // Long. Another type or a missing entry becomes 0, which is
                                // refused below as not a video, and a read exception gets the same
                                // refusal.
                                Object reported = VideoInfo.read(appContext, path).get("ms");
                                Long duration = reported instanceof Long ? (Long) reported : null;
                                durationMs = duration != null ? duration : 0L;
                            } catch (Exception ignored) {
                                refuse(replyResult, new IllegalArgumentException("That file does not look like a video."));
                                return;
                            }
                            if (durationMs <= 0L) {
                                refuse(replyResult, new IllegalArgumentException("That file does not look like a video."));
                            } else if (durationMs > 125000L) {
                                long minutes = durationMs / 60000L;
                                long seconds = durationMs % 60000L / 1000L;
                                refuse(replyResult, new IllegalArgumentException("That video is " + minutes
                                        + " min " + seconds + " s. Sealwire sends up to two minutes."));
                            } else {
                                // System.nanoTime in the name keeps repeated shrinks from sharing
                                // one cache file.
                                File target = new File(appContext.getCacheDir(),
                                        "shrinking-" + System.nanoTime() + ".mp4");
                                Handler handler = new Handler(Looper.getMainLooper());
                                MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(source));
                                // The only effects are an empty audio chain and a single video
                                // FrameSize(-1, 720).
                                Effects effects = new Effects(AudioChain.EMPTY, ImmutableList.of(new FrameSize(-1, 720)));
                                EditedMediaItem edited = new EditedMediaItem(mediaItem, false, false,
                                        PsTimestamps.TIME_UNSET, -2147483647, effects);
                                // The listener is built before the poller exists, so it gets this
                                // holder. The element is filled in before the poller is posted and
                                // before the export begins.
                                Ref.ObjectRef pollerRef = new Ref.ObjectRef();
                                Context transformerContext = appContext.getApplicationContext();
                                AudioMixerFactory mixerFactory = new AudioMixerFactory();
                                FrameProcessorFactory frameProcessorFactory =
                                        new DefaultVideoFrameProcessor.Factory.Builder().build();
                                EncoderFactory encoderSettings = new EncoderFactory(transformerContext);
                                EncoderFactory encoderFactory = new EncoderFactory(encoderSettings);
                                MuxerFactory muxerFactory = new MuxerFactory(18);
                                // The transformer uses the calling thread's looper, or the main
                                // looper when this thread has none.
                                Looper looper = Looper.myLooper();
                                if (looper == null) {
                                    looper = Looper.getMainLooper();
                                }
                                Clock clock = Clock.DEFAULT;
                                ListenerSet listeners = new ListenerSet(looper, clock, new ListenerFlush(2));
                                // The listener receives the holder, the output file, the reply
                                // wrapper and the main handler. The caller's reply for a started
                                // export is sent from there, not from this method.
                                listeners.add(new ShrinkListener(pollerRef, target, reply, handler));
                                TransformRequest request = new TransformRequest(-1, 0, null, null);
                                VideoTransformer transformer = new VideoTransformer(transformerContext, request,
                                        listeners, mixerFactory, frameProcessorFactory, encoderFactory, muxerFactory, looper);
                                IntPair progress = new IntPair(0, 0);
                                // The poller is posted to the main-thread handler before the
                                // export starts.
                                ProgressPoller poller = new ProgressPoller(transformer, progress, handler, 2);
                                pollerRef.element = poller;
                                handler.post(poller);
                                String outputPath = target.getAbsolutePath();
                                MediaSequence sequence = new MediaSequence(edited);
                                MediaSequence[] moreSequences = new MediaSequence[0];
                                ImmutableList.Builder builder = ImmutableList.builderWithExpectedSize(4);
                                builder.add(sequence);
                                builder.addAll(Arrays.asList(moreSequences));
                                AbstractCollection sequences = builder.build();
                                // Precondition: at least one sequence. Here there is exactly one,
                                // built from the source item, since the extra array is empty.
                                Failures.argument("The composition must contain at least one EditedMediaItemSequence.",
                                        !sequences.isEmpty());
                                ImmutableList frozenSequences = ImmutableList.copyOf(sequences);
                                CompositorSettings settings = CompositorSettings.DEFAULT;
                                Effects noEffects = Effects.NONE;
                                Composition composition = new Composition(frozenSequences, settings, noEffects, false, false);
                                // The export starts only when this thread's looper is the
                                // transformer's. On a thread without a looper the transformer gets
                                // the main looper, the check fails, and Failures.illegalState is
                                // called instead of starting.
                                if (Looper.myLooper() == transformer.looper) {
                                    transformer.composition = composition;
                                    transformer.outputPath = outputPath;
                                    // Clears results left from any earlier export before begin.
                                    // begin then gets a muxer wrapper that writes to the output
                                    // path.
                                    transformer.exportResult.reset();
                                    transformer.begin(composition, new MuxerWrapper(outputPath, transformer.muxerFactory,
                                            transformer.componentListener, 0, null, transformer.muxerOption),
                                            transformer.componentListener, 0L);
                                } else {
                                    Failures.illegalState("Transformer is accessed on the wrong thread.");
                                }
                            }
                        }
                    }
                } else {
                    // Method names other than look and shrink in the video group get
                    // notImplemented.
                    result.notImplemented();
                }
                return;
            }
        }
    }

    /**
     * Reports a shrink refusal by wrapping the problem as a failed result and unwrapping it again.
     * The reply is error code "refused" with the exception message, or a fallback text when the
     * message is null.
     */
    private static void refuse(MethodResult reply, Throwable problem) {
        Object outcome = ResultKt.createFailure(problem);
        Throwable failure = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
        if (failure == null) {
            reply.success((String) (Object) outcome);
        } else {
            String message = failure.getMessage();
            reply.error("refused", message != null ? message : "That video could not be made smaller.", null);
        }
    }
}
