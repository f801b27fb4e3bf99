package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.Range;
import android.util.Size;

import androidx.camera.camera2.compat.quirk.AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk;
import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.compat.quirk.AfRegionFlipHorizontallyQuirk;
import androidx.camera.camera2.compat.quirk.AspectRatioLegacyApi21Quirk;
import androidx.camera.camera2.compat.quirk.CamcorderProfileResolutionQuirk;
import androidx.camera.camera2.compat.quirk.CameraNoResponseWhenEnablingFlashQuirk;
import androidx.camera.camera2.compat.quirk.CaptureSessionStuckQuirk;
import androidx.camera.camera2.compat.quirk.CloseCaptureSessionOnVideoQuirk;
import androidx.camera.camera2.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.compat.quirk.FinalizeSessionOnCloseQuirk;
import androidx.camera.camera2.compat.quirk.FlashTooSlowQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailedWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFlashNotFireQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureWashedOutImageQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureWithFlashUnderexposureQuirk;
import androidx.camera.camera2.compat.quirk.JpegCaptureDownsizingQuirk;
import androidx.camera.camera2.compat.quirk.JpegHalCorruptImageQuirk;
import androidx.camera.camera2.compat.quirk.PreviewDelayWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.compat.quirk.PreviewStretchWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.compat.quirk.QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk;
import androidx.camera.camera2.compat.quirk.TemporalNoiseQuirk;
import androidx.camera.camera2.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.camera2.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;
import androidx.camera.camera2.compat.quirk.UltraWideFlashCaptureUnderexposureQuirk;
import androidx.camera.camera2.compat.quirk.YuvImageOnePixelShiftQuirk;

import ca.bribefen.sealwire.Watch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

// Produces a value chosen by kind from the payload it was created with.
public final class DelegatingSupplier implements ValueSupplier {
   public final int kind;

   public final Object payload;

   public DelegatingSupplier(CameraCharacteristicsHolder cameraCharacteristics, AeFpsRangeLegacyQuirk quirk) {
      this.kind = 0;
      this.payload = cameraCharacteristics;
   }

   @Override
   public final Object get() {
      // Each kind expects its own payload type, and a mismatch fails with ClassCastException at
      // the cast. Kinds 0 to 18 have their own branches, and any other kind falls through to the
      // stream configuration map lookup.
      switch (this.kind) {
         case 0: {
            CameraCharacteristicsHolder cameraCharacteristics = (CameraCharacteristicsHolder) this.payload;
            // A missing or empty array leaves the result null, so callers must handle a null
            // range.
            Range<Integer>[] ranges = (Range<Integer>[]) ((CameraCharacteristicsHolderImpl) cameraCharacteristics)
                  .get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            Range<Integer> lowestUpperFrameRate = null;
            if (ranges != null && ranges.length != 0) {
               for (Range<Integer> range : ranges) {
                  Integer upper = range.getUpper();
                  Integer lower = range.getLower();

                  // values of 1000 and above are scaled down by 1000
                  if (range.getUpper() >= 1000) {
                     upper = range.getUpper() / 1000;
                  }
                  if (range.getLower() >= 1000) {
                     lower = range.getLower() / 1000;
                  }

                  Range<Integer> newRange = new Range<>(lower, upper);

                  Integer upperFps = newRange.getUpper();
                  // Only ranges whose scaled upper bound is exactly 30 qualify. Among them the
                  // lowest lower bound wins, so [15, 30] beats [24, 30]. The strict comparison
                  // keeps the first of equal ranges.
                  if (upperFps != null && upperFps.intValue() == 30
                        && (lowestUpperFrameRate == null || newRange.getLower() < lowestUpperFrameRate.getLower())) {
                     lowestUpperFrameRate = newRange;
                  }
               }
            }

            return lowestUpperFrameRate;
         }
         case 1: {
            DeferredTask task = (DeferredTask) this.payload;
            task.run();

            return Unit.INSTANCE;
         }
         case 2: {
            CamcorderProfileResolutionQuirk quirk = (CamcorderProfileResolutionQuirk) this.payload;

            // A null size array becomes an empty list, so callers always get a list.
            Size[] sizes = quirk.a.a(34);
            List supportedResolutions;
            if (sizes != null) {
               supportedResolutions = Arrays.asList(sizes);
            } else {
               supportedResolutions = Collections.EMPTY_LIST;
            }
            if (CameraLog.isDebugLoggable("CXCP")) {
               Log.d("CXCP", "supportedResolutions = " + supportedResolutions);
            }

            return supportedResolutions;
         }
         case 3: {
            CachedValueHolder holder = (CachedValueHolder) this.payload;

            return (CachedValue) holder.reference.get();
         }
         case 4: {
            WrapperSource source = (WrapperSource) this.payload;
            WrappedTarget target = source.target;

            return new TargetWrapper(target);
         }
         case 5: {
            CameraQuirksFactory factory = (CameraQuirksFactory) this.payload;
            QuirkPolicyHolder policyHolder = QuirkPolicyHolder.INSTANCE;
            QuirkPolicy policy;
            try {
               // An ErrorState is turned into a future of its own, so only a real failure of get()
               // reaches the AssertionError.
               Object state = ((AtomicReference) policyHolder.observable.state).get();
               policy = (QuirkPolicy) (state instanceof ErrorState
                     ? new PendingResult(1, null)
                     : PendingResult.immediateFuture(state)).get();
            } catch (ExecutionException | InterruptedException e) {
               throw new AssertionError("Unexpected error in QuirkSettings StateObservable", e);
            }

            // Quirks are appended in the order they are checked below, and that order is the order
            // shown in the debug log.
            ArrayList quirkList = new ArrayList<>();
            CameraCharacteristicsHolder characteristics = factory.metadata;

            // Without camera metadata no device check can run, so an empty quirk set is returned
            // after logging the error.
            if (characteristics != null) {
               CameraCharacteristicsHolderImpl metadata = (CameraCharacteristicsHolderImpl) characteristics;

               // The second argument to isEnabled is the default worked out from the device. The
               // policy decides whether that default stands.
               if (policy.isEnabled(AeFpsRangeLegacyQuirk.class, HardwareLevels.isLegacy(characteristics))) {
                  quirkList.add(new AeFpsRangeLegacyQuirk(characteristics));
               }

               String manufacturer = Build.MANUFACTURER;
               boolean flipAfRegion = false;
               if (manufacturer.equalsIgnoreCase("Samsung") || Build.BRAND.equalsIgnoreCase("Samsung")) {
                  // This check applies only below API 33 and only to lens facing 0, which is the
                  // front camera. A null lens facing counts as not affected.
                  if (Build.VERSION.SDK_INT < 33) {
                     Integer lensFacing = (Integer) metadata.get(CameraCharacteristics.LENS_FACING);
                     flipAfRegion = lensFacing != null && lensFacing.intValue() == 0;
                  }
               }
               if (policy.isEnabled(AfRegionFlipHorizontallyQuirk.class, flipAfRegion)) {
                  quirkList.add(new AfRegionFlipHorizontallyQuirk());
               }

               HardwareLevels.isLegacy(characteristics);
               if (policy.isEnabled(AspectRatioLegacyApi21Quirk.class, false)) {
                  quirkList.add(new AspectRatioLegacyApi21Quirk());
               }

               if (policy.isEnabled(CamcorderProfileResolutionQuirk.class, HardwareLevels.isLegacy(characteristics))) {
                  quirkList.add(new CamcorderProfileResolutionQuirk(factory.streamConfigMap));
               }

               List noResponseModels = CameraNoResponseWhenEnablingFlashQuirk.a;
               String model = Build.MODEL;
               boolean flashNoResponse = false;
               // Membership checks are exact string matches. This list is compared with the
               // upper-cased model, so its entries must be upper case.
               if (noResponseModels.contains(model.toUpperCase(Locale.ROOT))) {
                  Integer lensFacing = (Integer) metadata.get(CameraCharacteristics.LENS_FACING);
                  // Lens facing 1 is the back camera.
                  flashNoResponse = lensFacing != null && lensFacing.intValue() == 1;
               }
               if (policy.isEnabled(CameraNoResponseWhenEnablingFlashQuirk.class, flashNoResponse)) {
                  quirkList.add(new CameraNoResponseWhenEnablingFlashQuirk());
               }

               if (policy.isEnabled(CaptureSessionStuckQuirk.class, false)) {
                  quirkList.add(new CaptureSessionStuckQuirk());
               }

               // This quirk defaults to on for every device with metadata. Only the policy can
               // turn it off.
               if (policy.isEnabled(CloseCaptureSessionOnVideoQuirk.class, true)) {
                  quirkList.add(new CloseCaptureSessionOnVideoQuirk());
               }

               if (policy.isEnabled(ConfigureSurfaceToSecondarySessionFailQuirk.class, HardwareLevels.isLegacy(characteristics))) {
                  quirkList.add(new ConfigureSurfaceToSecondarySessionFailQuirk());
               }

               // This quirk also defaults to on for every device with metadata.
               if (policy.isEnabled(FinalizeSessionOnCloseQuirk.class, true)) {
                  quirkList.add(new FinalizeSessionOnCloseQuirk());
               }

               // the first matching model prefix decides
               boolean flashTooSlow = false;
               // Prefixes are matched against the upper-cased model.
               Iterator prefixes = FlashTooSlowQuirk.a.iterator();
               while (prefixes.hasNext()) {
                  String prefix = (String) prefixes.next();
                  if (StringsKt.startsWith(Build.MODEL.toUpperCase(Locale.ROOT), prefix, false)) {
                     Integer lensFacing = (Integer) metadata.get(CameraCharacteristics.LENS_FACING);
                     flashTooSlow = lensFacing != null && lensFacing.intValue() == 1;
                     break;
                  }
               }
               if (policy.isEnabled(FlashTooSlowQuirk.class, flashTooSlow)) {
                  quirkList.add(new FlashTooSlowQuirk());
               }

               List autoFlashModels = ImageCaptureFailWithAutoFlashQuirk.a;
               boolean affected = false;
               // This list is compared with the lower-cased model, so its entries must be lower
               // case.
               if (autoFlashModels.contains(model.toLowerCase(Locale.ROOT))) {
                  Integer lensFacing = (Integer) metadata.get(CameraCharacteristics.LENS_FACING);
                  affected = lensFacing != null && lensFacing.intValue() == 0;
               }
               if (policy.isEnabled(ImageCaptureFailWithAutoFlashQuirk.class, affected)) {
                  quirkList.add(new ImageCaptureFailWithAutoFlashQuirk());
               }

               List frontFlashModels = ImageCaptureFlashNotFireQuirk.b;
               affected = false;
               if (frontFlashModels.contains(model.toLowerCase(Locale.ROOT))) {
                  Integer lensFacing = (Integer) metadata.get(CameraCharacteristics.LENS_FACING);
                  affected = lensFacing != null && lensFacing.intValue() == 0;
               }
               // A model in this second list is affected whatever its lens facing. The first list
               // only matches front cameras.
               boolean flashNotFireModel = ImageCaptureFlashNotFireQuirk.a.contains(model.toLowerCase(Locale.ROOT));
               affected = affected || flashNotFireModel;
               if (policy.isEnabled(ImageCaptureFlashNotFireQuirk.class, affected)) {
                  quirkList.add(new ImageCaptureFlashNotFireQuirk());
               }

               affected = false;
               List washedOutModels = ImageCaptureWashedOutImageQuirk.a;
               // This list is compared with the upper-cased model. The lists on either side use
               // lower case.
               if (washedOutModels.contains(model.toUpperCase(Locale.ROOT))) {
                  Integer lensFacing = (Integer) metadata.get(CameraCharacteristics.LENS_FACING);
                  affected = lensFacing != null && lensFacing.intValue() == 1;
               }
               if (policy.isEnabled(ImageCaptureWashedOutImageQuirk.class, affected)) {
                  quirkList.add(new ImageCaptureWashedOutImageQuirk());
               }

               List underexposureModels = ImageCaptureWithFlashUnderexposureQuirk.a;
               affected = false;
               if (underexposureModels.contains(model.toLowerCase(Locale.ROOT))) {
                  Integer lensFacing = (Integer) metadata.get(CameraCharacteristics.LENS_FACING);
                  affected = lensFacing != null && lensFacing.intValue() == 1;
               }
               if (policy.isEnabled(ImageCaptureWithFlashUnderexposureQuirk.class, affected)) {
                  quirkList.add(new ImageCaptureWithFlashUnderexposureQuirk());
               }

               List corruptImageDevices = JpegHalCorruptImageQuirk.a;
               String device = Build.DEVICE;
               // The device name is matched here, not the model.
               if (policy.isEnabled(JpegHalCorruptImageQuirk.class, corruptImageDevices.contains(device.toLowerCase(Locale.ROOT)))) {
                  quirkList.add(new JpegHalCorruptImageQuirk());
               }

               // A single shared instance is added, not a new one per camera.
               JpegCaptureDownsizingQuirk downsizingQuirk = JpegCaptureDownsizingQuirk.a;
               Set downsizingModels = JpegCaptureDownsizingQuirk.b;
               affected = false;
               if (downsizingModels.contains(model.toLowerCase(Locale.ROOT))) {
                  Integer lensFacing = (Integer) metadata.get(CameraCharacteristics.LENS_FACING);
                  affected = lensFacing != null && lensFacing.intValue() == 0;
               }
               if (policy.isEnabled(JpegCaptureDownsizingQuirk.class, affected)) {
                  quirkList.add(downsizingQuirk);
               }

               if (policy.isEnabled(PreviewOrientationIncorrectQuirk.class, HardwareLevels.isLegacy(characteristics))) {
                  quirkList.add(new PreviewOrientationIncorrectQuirk());
               }

               if (policy.isEnabled(TextureViewIsClosedQuirk.class, false)) {
                  quirkList.add(new TextureViewIsClosedQuirk());
               }

               // the first matching model decides
               ArrayList torchModels = TorchFlashRequiredFor3aUpdateQuirk.a;
               boolean torchRequired = false;
               for (int index = 0; index < torchModels.size(); index++) {
                  String torchModel = (String) torchModels.get(index);
                  if (Build.MODEL.toUpperCase(Locale.ROOT).equals(torchModel)) {
                     Integer lensFacing = (Integer) metadata.get(CameraCharacteristics.LENS_FACING);
                     torchRequired = lensFacing != null && lensFacing.intValue() == 0;
                     break;
                  }
               }
               if (policy.isEnabled(TorchFlashRequiredFor3aUpdateQuirk.class, torchRequired)) {
                  quirkList.add(new TorchFlashRequiredFor3aUpdateQuirk());
               }

               boolean isMotorola = manufacturer.equalsIgnoreCase("Motorola") || Build.BRAND.equalsIgnoreCase("Motorola");
               boolean isSamsung = manufacturer.equalsIgnoreCase("Samsung") || Build.BRAND.equalsIgnoreCase("Samsung");
               boolean isXiaomi = manufacturer.equalsIgnoreCase("Xiaomi") || Build.BRAND.equalsIgnoreCase("Xiaomi");
               boolean isHuawei = manufacturer.equalsIgnoreCase("Huawei") || Build.BRAND.equalsIgnoreCase("Huawei");
               boolean isOppo = manufacturer.equalsIgnoreCase("Oppo") || Build.BRAND.equalsIgnoreCase("Oppo");

               // Each model must also match the manufacturer or brand check, and model names are
               // compared ignoring case.
               boolean yuvPixelShift = (isMotorola && "MotoG3".equalsIgnoreCase(Build.MODEL))
                     || (isSamsung && "SM-G532F".equalsIgnoreCase(Build.MODEL))
                     || (isSamsung && "SM-J700F".equalsIgnoreCase(Build.MODEL))
                     || (isSamsung && "SM-A920F".equalsIgnoreCase(Build.MODEL))
                     || (isSamsung && "SM-J415F".equalsIgnoreCase(Build.MODEL))
                     || (isXiaomi && "Mi A1".equalsIgnoreCase(Build.MODEL));
               if (policy.isEnabled(YuvImageOnePixelShiftQuirk.class, yuvPixelShift)) {
                  quirkList.add(new YuvImageOnePixelShiftQuirk());
               }

               boolean previewStretch = (isHuawei && "HUAWEI ALE-L04".equalsIgnoreCase(Build.MODEL))
                     || (isSamsung && "sm-j320f".equalsIgnoreCase(Build.MODEL))
                     || (isSamsung && "sm-j700f".equalsIgnoreCase(Build.MODEL))
                     || (isSamsung && "sm-j111f".equalsIgnoreCase(Build.MODEL))
                     || (isOppo && "A37F".equalsIgnoreCase(Build.MODEL))
                     || (isSamsung && "sm-j510fn".equalsIgnoreCase(Build.MODEL));
               if (policy.isEnabled(PreviewStretchWhenVideoCaptureIsBoundQuirk.class, previewStretch)) {
                  quirkList.add(new PreviewStretchWhenVideoCaptureIsBoundQuirk());
               }

               // This default covers every camera of that manufacturer or brand, whatever the
               // model.
               if (policy.isEnabled(PreviewDelayWhenVideoCaptureIsBoundQuirk.class, isHuawei)) {
                  quirkList.add(new PreviewDelayWhenVideoCaptureIsBoundQuirk());
               }

               boolean quickCaptureFails = isSamsung && HardwareLevels.isLegacy(characteristics);
               if (policy.isEnabled(QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk.class, quickCaptureFails)) {
                  quirkList.add(new QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk());
               }

               boolean captureFailsWithVideo;
               // Any of the four known-device checks settles the default before the model-specific
               // cases are checked.
               if (AffectedDevices.isKnownModelFamily() || AffectedDevices.isKnownVendor()
                     || AffectedDevices.isKnownBoard() || AffectedDevices.isKnownChipset()) {
                  captureFailsWithVideo = true;
               } else {
                  String boundModel = Build.MODEL;
                  // This model is affected only on API 29.
                  if ("pixel 4 xl".equalsIgnoreCase(boundModel) && Build.VERSION.SDK_INT == 29) {
                     captureFailsWithVideo = true;
                  } else if (isMotorola && "moto e13".equalsIgnoreCase(boundModel)) {
                     captureFailsWithVideo = true;
                  } else if (isSamsung && ("gta8".equalsIgnoreCase(Build.DEVICE) || "gta8wifi".equalsIgnoreCase(Build.DEVICE))) {
                     captureFailsWithVideo = true;
                  } else if (isSamsung && StringsKt.startsWith(boundModel, "SM-A536", false)) {
                     captureFailsWithVideo = true;
                  } else {
                     // The same device check also feeds the snapshot quirk below.
                     captureFailsWithVideo = SnapshotFailureDevices.isAffected();
                  }
               }
               if (policy.isEnabled(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.class, captureFailsWithVideo)) {
                  quirkList.add(new ImageCaptureFailedWhenVideoCaptureIsBoundQuirk());
               }

               String currentModel = Build.MODEL;
               boolean temporalNoise = false;
               if ("Pixel 8".equalsIgnoreCase(currentModel)) {
                  Integer lensFacing = (Integer) metadata.get(CameraCharacteristics.LENS_FACING);
                  temporalNoise = lensFacing != null && lensFacing.intValue() == 0;
               }
               if (policy.isEnabled(TemporalNoiseQuirk.class, temporalNoise)) {
                  quirkList.add(new TemporalNoiseQuirk());
               }

               Set snapshotModels = ImageCaptureFailedForVideoSnapshotQuirk.a;
               boolean snapshotFails;
               // The snapshot model set is compared with the lower-cased model.
               if (snapshotModels.contains(currentModel.toLowerCase(Locale.ROOT)) || SnapshotFailureDevices.isAffected()) {
                  snapshotFails = true;
               } else {
                  snapshotFails = isHuawei && "FIG-LX1".equalsIgnoreCase(currentModel);
               }
               if (policy.isEnabled(ImageCaptureFailedForVideoSnapshotQuirk.class, snapshotFails)) {
                  quirkList.add(new ImageCaptureFailedForVideoSnapshotQuirk());
               }

               if (policy.isEnabled(AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk.class, TemplateRecordDevices.isAffected())) {
                  quirkList.add(new AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk());
               }

               // the first matching model prefix decides
               List ultraWideModels = UltraWideFlashCaptureUnderexposureQuirk.a;
               boolean ultraWideUnderexposure = false;
               // Prefixes are matched against the lower-cased model, and only the back camera
               // (lens facing 1) is affected.
               if (!ultraWideModels.isEmpty()) {
                  Iterator ultraWideIterator = ultraWideModels.iterator();
                  while (ultraWideIterator.hasNext()) {
                     String prefix = (String) ultraWideIterator.next();
                     if (StringsKt.startsWith(Build.MODEL.toLowerCase(Locale.ROOT), prefix, false)) {
                        Integer lensFacing = (Integer) metadata.get(CameraCharacteristics.LENS_FACING);
                        ultraWideUnderexposure = lensFacing != null && lensFacing.intValue() == 1;
                        break;
                     }
                  }
               }
               if (policy.isEnabled(UltraWideFlashCaptureUnderexposureQuirk.class, ultraWideUnderexposure)) {
                  quirkList.add(new UltraWideFlashCaptureUnderexposureQuirk());
               }

               QuirkSet quirkSet = new QuirkSet(quirkList);
               CameraLog.debug("CameraQuirks", "camera2 CameraQuirks = ".concat(QuirkSet.describe(quirkSet)));
               return quirkSet;
            }

            if (CameraLog.isErrorLoggable()) {
               Log.e("CXCP", "Failed to enable quirks: camera metadata injection failed");
            }

            return new QuirkSet(quirkList);
         }
         case 6: {
            Context context = (Context) this.payload;

            return new ContextComponent(context);
         }
         case 7: {
            ServiceRef serviceRef = (ServiceRef) this.payload;

            return (ServiceInstance) serviceRef.value.get();
         }
         case 8: {
            ServiceRefHolder serviceRefHolder = (ServiceRefHolder) this.payload;

            return (ServiceRef) serviceRefHolder.value.get();
         }
         case 9: {
            MethodCallReply reply = (MethodCallReply) this.payload;

            reply.result.notImplemented();

            return Unit.INSTANCE;
         }
         case 10: {
            ContextHolder contextHolder = (ContextHolder) this.payload;
            // "camera" is the value of Context.CAMERA_SERVICE.
            Object object = contextHolder.context.getSystemService("camera");

            return (CameraManager) object;
         }
         case 11: {
            HostFragment fragment = (HostFragment) this.payload;
            ViewModelFactory factory = new ViewModelFactory(13);
            if (fragment.getHostActivity() == null) {
               throw new IllegalStateException("Fragment " + fragment + " not attached to a context.");
            }
            ViewModelExtras extras = ViewModelExtras.EMPTY;
            // The view model lives in the host activity's store, so the fragments of one activity
            // share it.
            Activity activity = fragment.getHostActivity();
            ViewModelLookup viewModel = new ViewModelLookup(activity, factory, extras);
            KClass modelClass = Reflection.getOrCreateKotlinClass(SharedViewModel.class);
            synchronized (viewModel.lock) {
               return viewModel.get(modelClass);
            }
         }
         case 12: {
            ObserverHost host = (ObserverHostImpl) this.payload;
            host.getRegistry().addObserver(new RegistryObserver(0, host));

            return Unit.INSTANCE;
         }
         case 13: {
            ShareContext shareTarget = (ShareContext) this.payload;
            String packageName;
            Context activity = (Activity) shareTarget.activity;
            // The activity's package name is preferred, and the context is used only when no
            // activity is set. The authority is that package name followed by
            // ".flutter.share_provider".
            if (activity == null) {
               activity = (Context) shareTarget.context;
               packageName = activity.getPackageName();
            }
            else {
               packageName = activity.getPackageName();
            }

            return packageName + ".flutter.share_provider";
         }
         case 14: {
            ValueSupplier flashCaptureHandler = (ValueSupplier) this.payload;

            return (Handler) flashCaptureHandler.get();
         }
         case 15: {
            ValueSupplier executorSource = (ValueSupplier) this.payload;
            Object executor = executorSource.get();

            return (Executor) executor;
         }
         case 16: {
            QuirksOwner owner = (QuirksOwner) this.payload;
            // The result is a boxed Boolean telling whether the quirk set holds this quirk.
            Object hasQuirk = ((CameraQuirksFactory) owner.factory).getQuirks().contains(UltraWideFlashCaptureUnderexposureQuirk.class);

            return hasQuirk;
         }
         case 17: {
            Watch watch = (Watch) this.payload;

            // Without a stored base the loop never starts and the task returns at once.
            String base = watch.getSharedPreferences("sealwire.watch", 0).getString("base", null);
            if (base != null) {
               String token = WatchStore.token(watch);
               int idleFetches = 0;
               long backoff = 2000L;
               // The loop runs until the watching flag is cleared, the thread is interrupted, or
               // 30 idle fetches in a row have passed.
               while (watch.watching.get()) {
                  try {
                     WatchReply result = watch.poll(base, token);
                     // Any fetch that returns resets the backoff, so the next failure waits two
                     // seconds again.
                     backoff = 2000L;
                     if (result instanceof WaitingArrival) {
                        WaitingArrival arrival = (WaitingArrival) result;
                        idleFetches = 0;
                        SharedPreferences preferences = watch.getSharedPreferences("sealwire.watch", 0);
                        SharedPreferences.Editor editor = preferences.edit();
                        // The arrival time is stored with apply(), which writes to disk
                        // asynchronously. It is saved before any notification is shown.
                        editor.putLong("since", arrival.since);
                        editor.apply();
                        // A call arrival shows the ringing UI and fetches again at once, with no
                        // sleep in between.
                        if (Equality.areEqual(arrival.channel, "call")) {
                           watch.showRinging(arrival.callInfo, arrival.since);
                           continue;
                        }
                        // Any other channel records a missed call, clears the ring notification
                        // and then shows the arrival notification. The next fetch also follows
                        // without a pause.
                        watch.saveMissedCall();
                        watch.cancelRingNotification();
                        watch.showArrival(arrival.channel);
                        continue;
                     }
                     if (result.equals(WatchGone.INSTANCE)) {
                        idleFetches = 0;
                        // The log line depends on a pending call, but the missed call is saved
                        // either way.
                        if (Watch.pendingCall != null) {
                           Log.i("Sealwire", "call over");
                        }
                        watch.saveMissedCall();
                        watch.cancelRingNotification();
                        continue;
                     }
                     if (!result.equals(NoArrival.INSTANCE)) {
                        // An unknown result is thrown inside the try block, so it is retried with
                        // backoff like any other failure.
                        throw new UnexpectedResultException();
                     }
                     idleFetches++;
                     // give up after 30 idle fetches
                     if (idleFetches >= 30) {
                        WatchStore.stopWatching(watch);
                        break;
                     }
                     Thread.sleep(60000L);
                  } catch (InterruptedException interruptedException) {
                     break;
                  } catch (Exception exception) {
                     // retry with exponential backoff, capped at one minute
                     try {
                        // Waits double after each failure, in seconds 2, 4, 8, 16, 32, 60, and
                        // then stay at 60.
                        Thread.sleep(backoff);
                     } catch (InterruptedException interruptedException) {
                        break;
                     }
                     backoff = Math.min(backoff * 2L, 60000L);
                  }
               }
            }

            return Unit.INSTANCE;
         }
         case 18: {
            PlaybackController controller = (PlaybackController) this.payload;
            boolean autoStart = controller.autoStart;
            // The player starts only when auto start is set and a player is present. Otherwise
            // nothing happens.
            if (autoStart) {
               Playable player = controller.player;
               if (player != null) {
                  player.start();
               }
            }

            return Unit.INSTANCE;
         }
         default: {
            CameraInfoHolder cameraInfo = (CameraInfoHolder) this.payload;
            CameraCharacteristicsHolder metadata = cameraInfo.metadata;

            Object value = ((CameraCharacteristicsHolderImpl) metadata).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            StreamConfigurationMap map = null;
            if (value != null) {
               map = (StreamConfigurationMap) value;
            } else {
               // A missing map is reported through Failures.illegalState. Otherwise the map is
               // returned as stored.
               Failures.illegalState("Required value was null.");
            }
            return map;
         }
      }
   }

   /**
    * The caller must pass a payload of the type that the chosen kind casts to in get().
    */
   public DelegatingSupplier(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }
}
