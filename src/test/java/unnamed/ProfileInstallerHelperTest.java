/*
 * Robolectric tests for ProfileInstallerHelper's standalone methods: version lookup with fallback,
 * result-code logging, list serialization, chunked UTF-8 checking, retry decisions and request
 * creation. Several tests change Build.VERSION.SDK_INT through reflection, so an @After step puts
 * it back to 35 before the next test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Size;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ProfileInstallerHelperTest {
    private final ProfileInstallerHelper helper = new ProfileInstallerHelper();

    @After
    public void restoreSdk() {
        // SDK_INT is a static field that outlives a test, so later tests would otherwise see 30,
        // 28 or 34.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    /**
     * A PackageLookup stub that answers fixed numbers whatever the context, name or force flag.
     */
    private static PackageLookup versions(int preferred, int fallback) {
        return new PackageLookup() {
            public int lookupPreferred(Context context, String name, boolean force) {
                return preferred;
            }

            public int lookupFallback(Context context, String name) {
                return fallback;
            }
        };
    }

    @Test
    public void resolvePrefersThenFallsBack() {
        // A positive preferred value gives choice 1; with preferred 0, a fallback of 2 gives
        // choice -1 and keeps the 2; with both 0 the choice is 0.
        LookupResult preferred = helper.resolve(null, "m", versions(4, 2));
        assertEquals(1, preferred.choice);
        LookupResult fallback = helper.resolve(null, "m", versions(0, 2));
        assertEquals(-1, fallback.choice);
        assertEquals(2, fallback.fallbackValue);
        assertEquals(0, helper.resolve(null, "m", versions(0, 0)).choice);
    }

    @Test
    public void reportsResultCodesAndSerializesLists() throws Exception {
        ShadowLog.clear();
        // Codes 2 and 7 log their constant names under the ProfileInstaller tag, 7 with the
        // throwable attached, while code 9 logs an empty message.
        helper.reportResultCode(2, null);
        IllegalStateException failure = new IllegalStateException("x");
        helper.reportResultCode(7, failure);
        helper.reportResultCode(9, null);
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals("RESULT_ALREADY_INSTALLED", logs.get(0).msg);
        assertEquals("RESULT_IO_EXCEPTION", logs.get(1).msg);
        assertSame(failure, logs.get(1).throwable);
        assertEquals("", logs.get(2).msg);
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        // serializeList yields Base64 text of a Java-serialized list, which decodes back to an
        // equal list.
        byte[] bytes = Base64.decode(helper.serializeList(list), 0);
        assertEquals(list, new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject());
    }

    @Test
    public void utf8CheckAcrossChunks() {
        // One character each of one, two, three and four UTF-8 bytes, 10 bytes in all; a full pass
        // ends in state 0.
        byte[] text = "a\u00e9\u20ac\ud83d\ude00".getBytes(StandardCharsets.UTF_8);
        assertEquals(0, ProfileInstallerHelper.utf8Check(0, 0, text.length, text));
        // C0 80 is an overlong encoding and ED A0 80 a surrogate, and both are rejected with -1.
        assertEquals(-1, ProfileInstallerHelper.utf8Check(0, 0, 2, new byte[]{(byte) 0xC0, (byte) 0x80}));
        assertEquals(-1, ProfileInstallerHelper.utf8Check(0, 0, 3, new byte[]{(byte) 0xED, (byte) 0xA0, (byte) 0x80}));
        // Every cut through the text leaves a state that the rest completes.
        for (int cut = 1; cut < text.length; cut++) {
            // A cut inside a multi-byte character returns a carry state rather than -1, and
            // feeding the rest from the cut with that state ends in 0.
            int state = ProfileInstallerHelper.utf8Check(0, 0, cut, text);
            assertTrue(state != -1);
            assertEquals("cut " + cut, 0, ProfileInstallerHelper.utf8Check(state, cut, text.length, text));
        }
        int state = ProfileInstallerHelper.utf8Check(0, 0, 1, new byte[]{(byte) 0xE2});
        // A state carried from a lone E2 lead byte rejects the ASCII byte 0x41.
        assertEquals(-1, ProfileInstallerHelper.utf8Check(state, 0, 1, new byte[]{0x41}));
    }

    @Test
    public void retriesByErrorTypeWithinTheCap() {
        // Traced outcomes at SDK 35: type 0 retries at count 1 but not at 2, type 3 at count 2
        // does not, type 99 never does, and type 2 does not at an elapsed 10000000001 or at 6
        // against a Duration of 5.
        assertTrue(ProfileInstallerHelper.shouldRetry(0, 1, 0L, false, false, null));
        assertFalse(ProfileInstallerHelper.shouldRetry(0, 2, 0L, false, false, null));
        assertFalse(ProfileInstallerHelper.shouldRetry(3, 2, 0L, true, false, null));
        assertFalse(ProfileInstallerHelper.shouldRetry(99, 0, 0L, false, false, null));
        assertFalse(ProfileInstallerHelper.shouldRetry(2, 0, 10000000001L, false, false, null));
        assertFalse(ProfileInstallerHelper.shouldRetry(2, 0, 6L, false, false, new Duration(5L)));
        assertFalse(ProfileInstallerHelper.isResumeSupported(2, true));
        // At SDK 30 resume support turns on, which lets type 2 retry at that same elapsed value
        // when resume is passed, and type 1 retries at count 2.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        assertTrue(ProfileInstallerHelper.isResumeSupported(2, true));
        assertTrue(ProfileInstallerHelper.shouldRetry(2, 0, 10000000001L, false, true, null));
        assertTrue(ProfileInstallerHelper.shouldRetry(1, 2, 0L, false, false, null));
        // At SDK 28 the same type 1 call no longer retries.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        assertFalse(ProfileInstallerHelper.shouldRetry(1, 2, 0L, false, false, null));
    }

    @Test
    public void createRequestByFlagsAndEffects() {
        Size size = new Size(640, 480);
        // Flags 0 with DEFERRED effects build an EffectRequest.
        assertTrue(ProfileInstallerHelper.createRequest(35, 0, null, null, null, null, size, "n",
                EffectList.DEFERRED) instanceof EffectRequest);
        // Bit 8 forces direct effects.
        assertTrue(ProfileInstallerHelper.createRequest(35, 8, null, null, null, null, size, "n",
                EffectList.DEFERRED) instanceof SimpleRequest);
        // DEFERRED_API_35 effects are accepted at SDK 35.
        assertTrue(ProfileInstallerHelper.createRequest(35, 0, null, null, null, null, size, "n",
                EffectList.DEFERRED_API_35) instanceof EffectRequest);
        // At SDK 34 the same DEFERRED_API_35 request throws rather than building either request
        // type.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 34);
        try {
            ProfileInstallerHelper.createRequest(35, 0, null, null, null, null, size, "n", EffectList.DEFERRED_API_35);
            throw new AssertionError();
        } catch (IllegalStateException expected) {
            assertEquals("Check failed.", expected.getMessage());
        }
    }
}
