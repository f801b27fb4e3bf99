/*
 * Gathers several handler interfaces into one class: most interface methods give fixed answers or
 * do nothing, and the static helpers hold the logic. reportResultCode turns profile-install result
 * codes into log lines, logging codes 6 to 8 at error level with their data. onListen and onCancel
 * share one static event sink slot in EventSinkHolder, so the most recent listen replaces any
 * earlier sink. utf8Check validates UTF-8 in chunks and carries a packed partial-sequence state
 * between calls. shouldRetry first checks elapsed time against a cap, which isResumeSupported can
 * widen, then decides by error type, while createRequest picks a request kind from a flag mask and
 * an effect list.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.util.Size;

import com.google.common.collect.ImmutableList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

public class ProfileInstallerHelper implements SeekMap, MethodCallHandler, StreamHandler, DiagnosticReporter, PackageResolver {
    public static ProfileInstallerHelper instance;

    public ProfileInstallerHelper() {
        DefaultLooperFactory looperFactory = LooperFactories.DEFAULT;
        ImmutableList exportConfig = ImmutableList.of();
    }

    public ProfileInstallerHelper(int i) {
    }

    /**
     * Asks for the preferred value first, passing true, and consults the fallback only when that
     * value is 0. choice becomes 1 for a nonzero preferred value and -1 for a nonzero fallback,
     * and is left as constructed when both are 0; for example, preferred 0 and fallback 7 give
     * fallbackValue 7 and choice -1.
     */
    @Override
    public LookupResult resolve(Context context, String name, PackageLookup lookup) {
        LookupResult result = new LookupResult();
        result.preferredValue = lookup.lookupPreferred(context, name, true);
        if (result.preferredValue != 0) {
            result.choice = 1;
        } else {
            result.fallbackValue = lookup.lookupFallback(context, name);
            if (result.fallbackValue != 0) {
                result.choice = -1;
            }
        }
        return result;
    }

    @Override
    public void seek(long timeUs) {
    }

    @Override
    public long getPosition(SampleSource source) {
        return -1L;
    }

    /**
     * Builds a new FixedTimeline on each call with the unset timestamp constant.
     */
    @Override
    public Timeline createTimeline() {
        return new FixedTimeline(PsTimestamps.TIME_UNSET);
    }

    /**
     * Writes the list with Java serialization and returns the bytes as Base64 text; every element
     * must be serializable or writeObject throws an IOException. Flag 0 is Base64.DEFAULT, which
     * breaks the output into lines.
     */
    public String serializeList(List list) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(list);
        // ObjectOutputStream buffers what it writes, so without this flush toByteArray could
        // return an incomplete stream.
        objectOutputStream.flush();
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
    }

    public boolean canHandle(CharSequence playbackResult) {
        return false;
    }

    @Override
    public void onDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void reportResultCode(int code, Object data) {
        // Codes with no case, 9 among them, keep this empty string and are logged as an empty
        // debug message.
        String str = "";
        switch (code) {
            default: {
                break;
            }
            case 1: {
                str = "RESULT_INSTALL_SUCCESS";
                break;
            }
            case 2: {
                str = "RESULT_ALREADY_INSTALLED";
                break;
            }
            case 3: {
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 4: {
                str = "RESULT_NOT_WRITABLE";
                break;
            }
            case 5: {
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 6: {
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case 7: {
                str = "RESULT_IO_EXCEPTION";
                break;
            }
            case 8: {
                str = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case 10: {
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 11: {
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
        }
        // For codes 6 to 8, data must be a Throwable or null, because the cast fails otherwise.
        if (code == 6 || code == 7 || code == 8) {
            // Logs at error level with data attached as the throwable, so its stack trace appears
            // in the log.
            Log.e("ProfileInstaller", str, (Throwable)data);
            return;
        }
        Log.d("ProfileInstaller", str);
    }

    /**
     * Empties the shared static slot, whichever listener filled it, until the next onListen.
     */
    @Override
    public void onCancel(Object arguments) {
        EventSinkHolder.sink = null;
    }

    /**
     * Stores the sink in a static slot shared by every instance, replacing any earlier sink.
     */
    @Override
    public void onListen(Object arguments, EventSink events) {
        EventSinkHolder.sink = events;
    }

    /**
     * Answers every method call, whatever its name or arguments, with a null success result.
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodResult methodResult) {
        methodResult.success(null);
    }

    /**
     * Continues UTF-8 validation of {@code bytes} from {@code i} to {@code limit}, starting from a
     * partial state {@code state}. Returns 0 when well-formed, -1 when malformed, or a new partial
     * state.
     */
    public static int utf8Check(int state, int i, int limit, byte[] bytes) {
        // A nonzero state is a sequence cut off at the end of the previous chunk: its low byte is
        // the lead byte and higher bytes hold any continuation bytes already read, XOR-packed as
        // in the return below.
        if (state != 0) {
            // With no new bytes the pending state is returned unchanged, so an empty chunk does
            // not lose it.
            if (i >= limit) {
                return state;
            }
            byte first = (byte) state;
            int next;
            // Leads below -32 (0xC0 to 0xDF) start two-byte sequences; those below -62 (0xC0,
            // 0xC1) could only give overlong forms and are rejected.
            if (first < -32) {
                if (first < -62) {
                    return -1;
                }
                next = i + 1;
                // Continuation bytes are 0x80 to 0xBF, signed -128 to -65, so any byte above -65
                // ends the sequence too early.
                if (bytes[i] > -65) {
                    return -1;
                }
            } else {
                // Recovers the stored second byte, which comes out 0 when only the lead was
                // stored; 0 can mark a missing byte because a continuation byte is never 0.
                int n2 = ~(state >> 8);
                if (first < -16) {
                    byte second = (byte) n2;
                    // The second byte is still missing, so it is read here; if the chunk ends
                    // right after it, lead and second become the new state.
                    if (second == 0) {
                        int n3 = i + 1;
                        second = bytes[i];
                        if (n3 >= limit) {
                            return Utf8Utils.partialStateOf(first, second);
                        }
                        i = n3;
                    }
                    // Rejects a non-continuation second byte, overlong three-byte forms (lead 0xE0
                    // needs second at least 0xA0, signed -96) and UTF-16 surrogates (lead 0xED
                    // needs second below 0xA0).
                    if (second > -65 || first == -32 && second < -96 || first == -19 && second >= -96) {
                        return -1;
                    }
                    next = i + 1;
                    if (bytes[i] > -65) {
                        return -1;
                    }
                } else {
                    int second = (byte) n2;
                    int third;
                    if (second == 0) {
                        int n3 = i + 1;
                        second = bytes[i];
                        if (n3 >= limit) {
                            return Utf8Utils.partialStateOf(first, second);
                        }
                        i = n3;
                        third = 0;
                    } else {
                        third = state >> 16;
                    }
                    // The third byte is missing: if it is the chunk's last byte, a lead up to 0xF4
                    // (-12) with two continuation bytes is packed into a new state, otherwise the
                    // input is malformed.
                    if (third == 0) {
                        int n3 = i + 1;
                        byte b = bytes[i];
                        if (n3 >= limit) {
                            ProfileInstallerHelper helper = Utf8Utils.helper;
                            if (first <= -12 && second <= -65 && b <= -65) {
                                return second << 8 ^ first ^ b << 16;
                            }
                            return -1;
                        }
                        i = n3;
                        third = b;
                    }
                    if (second > -65) {
                        return -1;
                    }
                    second += 112;
                    // After adding 112 (0x70), the shifted sum is 0 only when lead and second byte
                    // give a code point from U+10000 to U+10FFFF: lead 0xF0 (-16) with second 0x90
                    // (-112) gives 0, accepted, while second 0x8F gives -1, rejected as overlong.
                    // The third byte must also be a continuation byte.
                    if (second + (first << 28) >> 30 != 0 || third > -65) {
                        return -1;
                    }
                    next = i + 1;
                    if (bytes[i] > -65) {
                        return -1;
                    }
                }
            }
            i = next;
        }
        // Skips a run of ASCII quickly, since non-negative bytes are whole single-byte characters.
        while (i < limit && bytes[i] >= 0) {
            ++i;
        }
        if (i < limit) {
            while (i < limit) {
                int n3 = i + 1;
                byte b = bytes[i];
                if (b < 0) {
                    if (b < -32) {
                        // A two-byte lead that is the last byte is returned itself as the state;
                        // an invalid lead such as 0xC0 is then rejected at the start of the next
                        // call.
                        if (n3 >= limit) {
                            return b;
                        }
                        if (b < -62) {
                            return -1;
                        }
                        i += 2;
                        if (bytes[n3] > -65) {
                            return -1;
                        }
                    } else if (b < -16) {
                        // Fewer than two bytes follow a three-byte lead, so the partial sequence
                        // becomes the returned state.
                        if (n3 >= limit - 1) {
                            return Utf8Utils.partialStateAt(bytes, n3, limit);
                        }
                        int n4 = i + 2;
                        byte second = bytes[n3];
                        if (second > -65 || b == -32 && second < -96 || b == -19 && second >= -96) {
                            return -1;
                        }
                        i += 3;
                        if (bytes[n4] > -65) {
                            return -1;
                        }
                    } else {
                        // Fewer than three bytes follow a four-byte lead, so the partial sequence
                        // becomes the returned state.
                        if (n3 >= limit - 2) {
                            return Utf8Utils.partialStateAt(bytes, n3, limit);
                        }
                        int n4 = i + 2;
                        int second = bytes[n3];
                        if (second > -65) {
                            return -1;
                        }
                        second += 112;
                        if (second + (b << 28) >> 30 != 0) {
                            return -1;
                        }
                        int n7 = i + 3;
                        if (bytes[n4] > -65) {
                            return -1;
                        }
                        i += 4;
                        if (bytes[n7] > -65) {
                            return -1;
                        }
                    }
                } else {
                    i = n3;
                }
            }
            return 0;
        }
        return 0;
    }

    public static void encodeEntry(SchemaWriter writer, Map.Entry entry) {
        SchemaField key = (SchemaField) entry.getKey();
        ValueType type = ValueType.DOUBLE;
        throw null;
    }

    /**
     * Returns false once the elapsed time elapsedNs passes the cap. After that, the retry depends
     * on errorType and on attempts.
     */
    public static boolean shouldRetry(int errorType, int attempts, long elapsedNs, boolean z, boolean activeResumeEnabled, Duration duration) {
        // Active resume, decided from the flag, the SDK level and errorType, only widens the time
        // cap below.
        boolean isResumeSupported = isResumeSupported(errorType, activeResumeEnabled);
        if (isResumeSupported) {
            Log.d("CXCP", "shouldRetry: Active resume mode is activated");
        }
        // The cap is 10,000,000,000 normally and 1,800,000,000,000 with active resume; a non-null
        // duration replaces it unless Duration.compare of the cap and its raw value returns -1.
        long limit;
        if (!isResumeSupported) {
            limit = 10000000000L;
            if (duration != null && Duration.compare(10000000000L, duration.rawValue) != -1) {
                limit = duration.rawValue;
            }
        } else {
            limit = 1800000000000L;
            if (duration != null && Duration.compare(1800000000000L, duration.rawValue) != -1) {
                limit = duration.rawValue;
            }
        }
        // A result above 0 from Duration.compare means the cap is passed, and then no error type
        // is retried.
        if (Duration.compare(elapsedNs, limit) > 0) {
            return false;
        }
        // Error type 0 retries only while attempts is at most 1.
        if (errorType == 0) {
            if (attempts > 1) return false;
        } else {
            if (errorType == 1) {
                // Type 1 always retries from SDK 29. Below that, it retries only while attempts is
                // at most 1.
                if (Build.VERSION.SDK_INT >= 29 || attempts <= 1) return true;
                return false;
            }
            if (errorType == 2) {
                return true;
            }
            // Type 3 retries whenever z is false; with z true only while attempts is at most 1, so
            // attempts 2 gives false.
            if (errorType == 3) {
                if (!z) return true;
                if (attempts <= 1) return true;
                return false;
            }
            // Types 4 to 7 skip this block and always retry; 8 and 11 retry only while attempts is
            // at most 1, 10 never does, and any unlisted type is logged and refused.
            if (errorType != 4 && errorType != 5 && errorType != 6 && errorType != 7) {
                if (errorType == 8) {
                    if (attempts <= 1) return true;
                    return false;
                }
                if (errorType == 10) {
                    return false;
                }
                if (errorType == 11) {
                    if (attempts <= 1) return true;
                    return false;
                }
                // The message shows the shared CameraErrorState.current, not errorType.
                Log.e("CXCP", "Unexpected CameraError: " + CameraErrorState.current);
                return false;
            }
            return true;
        }
        return true;
    }

    public static Request createRequest(int i, int i3, RequestListener requestListener, RequestTarget requestTarget, RequestErrorHandler requestErrorHandler, RequestTransformer requestTransformer, Size size, String name, EffectList effectList) {
        EffectList direct = EffectList.DIRECT;
        // Bits 64, 128 and 256 of i3 set the listener, error handler and transformer to null, and
        // bit 8 forces the DIRECT list; for example, i3 of 72 (8 + 64) yields a SimpleRequest with
        // no listener.
        RequestListener listener = (i3 & 64) != 0 ? null : requestListener;
        RequestErrorHandler errorHandler = (i3 & 128) != 0 ? null : requestErrorHandler;
        RequestTransformer transformer = (i3 & 256) != 0 ? null : requestTransformer;
        EffectList effects = (i3 & 8) != 0 ? direct : effectList;
        EffectList deferred = EffectList.DEFERRED;
        DefaultTrackSelector selector = DefaultTrackSelector.INSTANCE;
        // DEFERRED and DEFERRED_SECONDARY always give an EffectRequest, but their API 35 variants
        // do only on SDK 35 or newer and otherwise reach the failure branch.
        if (effects == deferred || effects == EffectList.DEFERRED_SECONDARY || ((effects == EffectList.DEFERRED_API_35 || effects == EffectList.DEFERRED_SECONDARY_API_35) && Build.VERSION.SDK_INT >= 35)) {
            return new EffectRequest(size, i, name, effects, requestTarget, listener, errorHandler, transformer, selector);
        } else if (effects == direct) {
            return new SimpleRequest(size, i, name, requestTarget, listener, errorHandler, transformer, selector);
        } else {
            // Reached for any list other than those above; null is returned only if
            // Failures.illegalState returns normally.
            Failures.illegalState("Check failed.");
            return null;
        }
    }

    /**
     * True only when the flag is on, the SDK level is 29 to 32 and errorType is 1, 2 or 6;
     * shouldRetry uses it to choose the larger time cap.
     */
    public static boolean isResumeSupported(int errorType, boolean activeResumeEnabled) {
        return activeResumeEnabled && Build.VERSION.SDK_INT >= 29 && Build.VERSION.SDK_INT < 33 && (errorType == 1 || errorType == 2 || errorType == 6);
    }
}
