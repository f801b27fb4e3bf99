package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.compat.quirk.CamcorderProfileResolutionQuirk;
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

@RunWith(RobolectricTestRunner.class)
public final class DelegatingSupplierTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetPolicy() {
        policy(QuirkPolicy.DEFAULT);
    }

    private static void policy(Object state) {
        ((AtomicReference<Object>) QuirkPolicyHolder.INSTANCE.observable.state).set(state);
    }

    @Test
    public void cameraKinds() {
        CameraCharacteristics raw = ShadowCameraCharacteristics.newCameraCharacteristics();
        CameraCharacteristicsHolder metadata = new CameraCharacteristicsHolderImpl(raw);
        shadowOf(raw).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[]{
                new Range<>(24000, 30000), new Range<>(15, 30), new Range<>(10, 60), new Range<>(15, 30)});
        assertEquals(new Range<>(15, 30), new AeFpsRangeLegacyQuirk(metadata).range.get());
        try {
            new DelegatingSupplier(99, new CameraInfoHolder(metadata)).get();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Required value was null.", expected.getMessage());
        }
        StreamConfigurationMap map = StreamConfigurationMapBuilder.newBuilder().addOutputSize(34, new Size(640, 480)).build();
        shadowOf(raw).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map);
        assertSame(map, new DelegatingSupplier(99, new CameraInfoHolder(metadata)).get());
        StreamConfigMap sizes = new StreamConfigMap(map);
        assertEquals(Arrays.asList(new Size(640, 480)), new DelegatingSupplier(2, new CamcorderProfileResolutionQuirk(sizes)).get());

        // A legacy back camera on a listed model: the legacy quirks, the model's quirks and the
        // two that every camera has.
        ShadowBuild.setModel("tern t1");
        shadowOf(raw).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, 2);
        shadowOf(raw).set(CameraCharacteristics.LENS_FACING, 1);
        QuirkSet quirks = new CameraQuirksFactory(metadata, sizes).getQuirks();
        assertEquals("AeFpsRangeLegacyQuirk | CamcorderProfileResolutionQuirk | CameraNoResponseWhenEnablingFlashQuirk"
                + " | CloseCaptureSessionOnVideoQuirk | ConfigureSurfaceToSecondarySessionFailQuirk"
                + " | FinalizeSessionOnCloseQuirk | PreviewOrientationIncorrectQuirk", QuirkSet.describe(quirks));
        assertFalse((Boolean) new DelegatingSupplier(16, new QuirksOwner(new CameraQuirksFactory(metadata, sizes))).get());
        ShadowBuild.setModel("Kittiwake 7");
        assertTrue((Boolean) new DelegatingSupplier(16, new QuirksOwner(new CameraQuirksFactory(metadata, sizes))).get());

        // The policy overrides the device's defaults; without metadata the set is empty.
        policy(new QuirkPolicy(false,
                new HashSet<>(Arrays.asList(FlashTooSlowQuirk.class)), new HashSet<>(Arrays.asList(CloseCaptureSessionOnVideoQuirk.class))));
        QuirkSet forced = (QuirkSet) new DelegatingSupplier(5, new CameraQuirksFactory(metadata, sizes)).get();
        assertEquals("FlashTooSlowQuirk", QuirkSet.describe(forced));
        assertTrue(((QuirkSet) new DelegatingSupplier(5, new CameraQuirksFactory(null, sizes)).get()).quirks.isEmpty());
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
        int[] runs = new int[1];
        new DelegatingSupplier(1, new DeferredTask(() -> runs[0]++)).get();
        ObserverHostImpl host = new ObserverHostImpl();
        new DelegatingSupplier(12, host).get();
        assertEquals(1, host.getRegistry().countObservers());
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertEquals(app.getPackageName() + ".flutter.share_provider", new DelegatingSupplier(13, new ShareContext(null, app)).get());
        assertEquals(activity.getPackageName() + ".flutter.share_provider", new DelegatingSupplier(13, new ShareContext(activity, null)).get());
        PlaybackController controller = new PlaybackController();
        controller.player = () -> runs[0]++;
        new DelegatingSupplier(18, controller).get();
        controller.autoStart = true;
        new DelegatingSupplier(18, controller).get();
        controller.player = null;
        new DelegatingSupplier(18, controller).get();
        assertEquals(2, runs[0]);
        MethodResult[] answer = new MethodResult[1];
        new DelegatingSupplier(9, new MethodCallReply((MethodResult) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MethodResult.class}, (proxy, method, args) -> {
                    assertEquals("notImplemented", method.getName());
                    answer[0] = (MethodResult) proxy;
                    return null;
                }))).get();
        assertNotNull(answer[0]);
    }
}
