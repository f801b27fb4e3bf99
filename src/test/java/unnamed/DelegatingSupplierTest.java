/*
 * Exercises DelegatingSupplier, whose get runs the action picked by an integer kind on the target
 * it was given. The kinds tested read a camera's stream configuration map, build a camera quirk
 * set under the global quirk policy, and run a deferred task. Others register an observer, build a
 * share provider authority, fetch a shared view model, start playback, and answer a method call as
 * not implemented. Robolectric shadows supply the camera metadata, build fields and activities.
 * The tests write the global policy directly, so each one restores the default afterwards.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;

import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.compat.quirk.AfRegionFlipHorizontallyQuirk;
import androidx.camera.camera2.compat.quirk.CloseCaptureSessionOnVideoQuirk;
import androidx.camera.camera2.compat.quirk.FlashTooSlowQuirk;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public final class DelegatingSupplierTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test, so a custom or error policy set here never carries over into other
     * tests through the singleton holder.
     */
    @After
    public void resetPolicy() {
        policy(QuirkPolicy.DEFAULT);
    }

    /**
     * Writes straight into the holder's observable state, so the next quirk lookup reads this
     * value.
     */
    private static void policy(Object state) {
        ((AtomicReference<Object>) QuirkPolicyHolder.INSTANCE.observable.state).set(state);
    }

    @Test
    public void cameraQuirksFollowMetadataMakerAndPolicy() {
        CameraCharacteristics raw = ShadowCameraCharacteristics.newCameraCharacteristics();
        CameraCharacteristicsHolder metadata = new CameraCharacteristicsHolderImpl(raw);
        try {
            // Kind 99 reads the stream configuration map; new characteristics have none, so get
            // throws IllegalStateException instead of returning null.
            new DelegatingSupplier(99, new CameraInfoHolder(metadata)).get();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Required value was null.", expected.getMessage());
        }
        StreamConfigurationMap map = StreamConfigurationMapBuilder.newBuilder().addOutputSize(34, new Size(640, 480)).build();
        shadowOf(raw).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map);
        assertSame(map, new DelegatingSupplier(99, new CameraInfoHolder(metadata)).get());
        StreamConfigMap sizes = new StreamConfigMap(map);

        // A legacy camera gets the legacy quirks; a Samsung front camera below API 33 gets its AF
        // regions flipped.
        shadowOf(raw).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, 2);
        // In CameraCharacteristics, hardware level 2 is LEGACY and lens facing 0 is FRONT; with
        // the default build fields only the legacy quirk appears.
        shadowOf(raw).set(CameraCharacteristics.LENS_FACING, 0);
        QuirkSet quirks = new CameraQuirksFactory(metadata, sizes).getQuirks();
        assertTrue(quirks.contains(AeFpsRangeLegacyQuirk.class) && !quirks.contains(AfRegionFlipHorizontallyQuirk.class));
        ShadowBuild.setManufacturer("samsung");
        // SDK_INT is a final static field, so reflection changes it for the next quirk lookup.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        assertTrue(new CameraQuirksFactory(metadata, sizes).getQuirks().contains(AfRegionFlipHorizontallyQuirk.class));
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        // Level 1 is FULL, which drops the legacy quirk; SDK_INT was raised first so the flip
        // check no longer matches either.
        shadowOf(raw).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, 1);
        assertFalse(new CameraQuirksFactory(metadata, sizes).getQuirks().contains(AeFpsRangeLegacyQuirk.class));

        // The policy overrides the device's defaults; without metadata the set is empty.
        policy(new QuirkPolicy(false,
                new HashSet<>(Arrays.asList(FlashTooSlowQuirk.class)), new HashSet<>(Arrays.asList(CloseCaptureSessionOnVideoQuirk.class))));
        // Kind 5 builds the quirk set through the policy; under this policy the set holds only the
        // forced-in flash quirk, and describe gives its simple class name.
        QuirkSet forced = (QuirkSet) new DelegatingSupplier(5, new CameraQuirksFactory(metadata, sizes)).get();
        assertEquals("FlashTooSlowQuirk", QuirkSet.describe(forced));
        // A null metadata holder gives an empty quirk set even when the policy forces quirks in.
        assertTrue(((QuirkSet) new DelegatingSupplier(5, new CameraQuirksFactory(null, sizes)).get()).quirks.isEmpty());
        // An error state in the observable makes get fail with an AssertionError rather than fall
        // back to the device defaults.
        policy(new ErrorState(new RuntimeException()));
        try {
            new DelegatingSupplier(5, new CameraQuirksFactory(metadata, sizes)).get();
            fail();
        } catch (AssertionError expected) {
            assertEquals("Unexpected error in QuirkSettings StateObservable", expected.getMessage());
        }
    }

    @Test
    public void otherKinds() {
        // A one-element array serves as a counter that the lambdas can change; the deferred task
        // and the player below both add to it.
        int[] runs = new int[1];
        new DelegatingSupplier(1, new DeferredTask(() -> runs[0]++)).get();
        ObserverHostImpl host = new ObserverHostImpl();
        // Kind 12 registers exactly one observer with the host's registry.
        new DelegatingSupplier(12, host).get();
        assertEquals(1, host.getRegistry().countObservers());
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Kind 13 takes the package name from the application when there is no activity, and from
        // the activity when there is no application.
        assertEquals(app.getPackageName() + ".flutter.share_provider", new DelegatingSupplier(13, new ShareContext(null, app)).get());
        assertEquals(activity.getPackageName() + ".flutter.share_provider", new DelegatingSupplier(13, new ShareContext(activity, null)).get());
        // Fragments of one activity share its view model; a detached fragment has none.
        HostFragment fragment = new HostFragment();
        // A fragment with no host activity makes kind 11 throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new DelegatingSupplier(11, fragment).get());
        fragment.hostActivity = activity;
        HostFragment other = new HostFragment();
        other.hostActivity = activity;
        Object shared = new DelegatingSupplier(11, fragment).get();
        assertTrue(shared instanceof SharedViewModel);
        assertSame(shared, new DelegatingSupplier(11, other).get());
        PlaybackController controller = new PlaybackController();
        controller.player = () -> runs[0]++;
        // Kind 18 plays only when autoStart is set and a player is present.
        new DelegatingSupplier(18, controller).get();
        controller.autoStart = true;
        new DelegatingSupplier(18, controller).get();
        controller.player = null;
        new DelegatingSupplier(18, controller).get();
        // 1 from the deferred task plus 1 from the autoStart play; the first call without
        // autoStart and the last with no player add nothing.
        assertEquals(2, runs[0]);
        MethodResult[] answer = new MethodResult[1];
        // Kind 9 must call notImplemented on the result; a dynamic proxy records that call and
        // fails the test on any other method.
        new DelegatingSupplier(9, new MethodCallReply((MethodResult) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MethodResult.class}, (proxy, method, args) -> {
                    assertEquals("notImplemented", method.getName());
                    answer[0] = (MethodResult) proxy;
                    return null;
                }))).get();
        assertNotNull(answer[0]);
    }
}
