/*
 * One class implements many callback interfaces, and each method reads the shared target field as
 * the type it needs; kind picks the branch in invoke and attachCompleter and is not read anywhere
 * else. Handlers build one another: the open method call queues a kind 12 handler as a player
 * event, reply reads a CallbackList through a second handler's target, and camera shutdown creates
 * a kind 1 handler as the attacher for the repository's deinit future. A handler works only when
 * target has the type that the called method casts it to; otherwise a ClassCastException follows.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.net.Uri;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Longs;
import com.google.common.util.concurrent.MoreExecutors;

import io.flutter.view.TextureRegistry;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchingHandler implements CompleterAttacher,
        FutureFunction, CodecScorer, TrackCandidateFactory, SeekPositionMapper,
        SurfaceRequestHandler, PacketSink,
        ImageListener,
        EventInvoker,
        ValueConsumer,
        MethodCallHandler,
        CandidateRanker,
        ReplyListener,
        ProcessorListener,
        ResultMapper
{
    /**
     * Selects the branch in invoke and attachCompleter, and is fixed once by the constructor.
     */
    public final int kind;
    /**
     * Single payload whose type depends on which method is called.
     */
    public final Object target;

    @Override
    public void onProcessorEvent(ProcessorEvent event) {
        // The event is handed to the session processor's own executor as a tag 19 task rather than
        // handled on the calling thread.
        SessionProcessor owner = (SessionProcessor) ((ProcessorHolder) target).owner;
        TaggedRunnable task = new TaggedRunnable(19, owner, event);

        owner.executor.execute(task);
    }

    @Override
    public PendingResult apply(Object input) {
        // Delegates to the wrapped IndexedFunction and casts its result to a PendingResult.
        return (PendingResult) ((IndexedFunction) target).invoke(input);
    }

    @Override
    public void invoke(Object listener) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 4 to 6 update a StatsRecord, and 11 to 16 forward a value to a
        // PlayerEventListener. Every other kind falls to default, such as 18 from the composition
        // constructor.
        switch (kind) {
            case 4: {
                StatsRecord record = (StatsRecord) listener;
                EventData data = (EventData) target;
                record.current = data;
                break;
            }
            case 5: {
                StatsRecord record = (StatsRecord) listener;
                Counters counters = (Counters) target;
                // Counts accumulate across events rather than being replaced.
                record.primaryTotal += counters.primaryCount;
                record.secondaryTotal += counters.secondaryCount;
                break;
            }
            case 6: {
                StatsRecord record = (StatsRecord) listener;
                // This is only a null check, so a null listener throws here.
                record.getClass();
                break;
            }
            default: {
                CompositionHolder holder = (CompositionHolder) target;
                ExportListener exportListener = (ExportListener) listener;
                Composition composition = (Composition) holder.composition;
                exportListener.getClass();

                // Reads the first item of the first sequence, so the composition needs at least
                // one sequence holding one item or get throws.
                MediaSequence videoSequence = (MediaSequence) composition.sequences.get(0);
                EditedMediaItem firstFrame = (EditedMediaItem) videoSequence.items.get(0);
                MediaItem mediaItem = firstFrame.mediaItem;
                break;
            }
            case 11: {
                PlayerEventListener eventListener = (PlayerEventListener) listener;
                MetadataInfo metadata = (MetadataInfo) target;
                eventListener.onMetadataChanged(metadata);
                break;
            }
            case 12: {
                PlayerEventListener eventListener = (PlayerEventListener) listener;
                AudioAttrs attributes = (AudioAttrs) target;
                // Kind 12 is queued by the open method call when the player's audio attributes
                // change.
                eventListener.onAudioAttributesChanged(attributes);
                break;
            }
            case 13: {
                PlayerEventListener eventListener = (PlayerEventListener) listener;
                StateInfo stateInfo = (StateInfo) target;
                eventListener.onStateChanged(stateInfo);
                break;
            }
            case 14: {
                PlayerEventListener eventListener = (PlayerEventListener) listener;
                PlayerHolder playerHolder = (PlayerHolder) target;
                // Reads the metadata from the player at dispatch time rather than from a stored
                // snapshot.
                eventListener.onMetadataChanged(playerHolder.player.metadata);
                break;
            }
            case 15: {
                PlayerEventListener eventListener = (PlayerEventListener) listener;
                TrackGroups tracks = (TrackGroups) target;
                eventListener.onTracksChanged(tracks);
                break;
            }
            case 16: {
                PlayerEventListener eventListener = (PlayerEventListener) listener;
                List cues = (List) target;
                eventListener.onCuesChanged(cues);
                break;
            }
        }

    }

    @Override
    public int score(MediaCodecInfo info) {
        String type = (String) this.target;

        CodecTable caps = EncoderUtil.codecTable;

        // info must be an encoder for this type: getCapabilitiesForType rejects unsupported types,
        // and getEncoderCapabilities returns null for decoders.
        MediaCodecInfo.CodecCapabilities codecCapabilities = info.getCapabilitiesForType(type);

        MediaCodecInfo.EncoderCapabilities encoderCaps =
                codecCapabilities.getEncoderCapabilities();

        boolean vbr = encoderCaps.isBitrateModeSupported(
                MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR
        );

        // Encoders that support variable bitrate score 0 and all others score Integer.MAX_VALUE;
        // VBR support is the only thing that separates them.
        if (vbr) {
            return 0;
        }

        return Integer.MAX_VALUE;
    }

    @Override
    public void accept(Object value) {
        ((ValueCallback) target).onValue(value);
    }

    @Override
    public void onSurfaceRequested(SurfaceRequestInfo request) {
        TextureRegistry.SurfaceProducer producer = (TextureRegistry.SurfaceProducer) target;

        // Null check on the request before it is used.
        request.getClass();

        // The producer's callback is bound to this request before the size is set and the surface
        // is fetched.
        TaggedCallback callback = new TaggedCallback(3, request);

        producer.setCallback(callback);

        Size size = request.resolution;
        int width = size.getWidth();
        int height = size.getHeight();

        // The producer is sized to the requested resolution so that the surface it returns matches
        // it.
        producer.setSize(width, height);

        Surface surface = producer.getSurface();
        // A null surface fails here, before any executor is created.
        Objects.requireNonNull(surface);

        ExecutorService executor = Executors.newSingleThreadExecutor();

        SurfaceReleaser releaser = new SurfaceReleaser(1, surface);

        // SurfaceReleaser runs on the new single-thread executor once the surface is no longer
        // needed; the executor then shuts down, so its thread ends with the request.
        request.provideSurface(surface, executor, result -> {
            releaser.accept(result);
            executor.shutdown();
        });
    }

    @Override
    public void onImageAvailable(ImageItem item) {
        ImageQueue queue = (ImageQueue) target;

        // The increment is guarded by the queue's lock, while enqueue itself runs outside it.
        synchronized (queue.lock) {
            int count = queue.pendingCount;
            queue.pendingCount = count + 1;
        }

        queue.enqueue(item);
    }

    @Override
    public long toSamplePosition(long timeUs) {
        StreamInfo stream = (StreamInfo) target;

        long rate = stream.sampleRate;

        // Microseconds become a sample index: 2,000,000 µs at 44,100 Hz gives 88,200,000,000 /
        // 1,000,000 = 88,200, truncated toward zero.
        long product = timeUs * rate;
        long position = product / 1000000L;
        long total = stream.totalSamples;

        long lastIndex = total - 1;

        // Clamped to the range 0 through totalSamples - 1, so negative times map to 0 and times
        // past the end map to the last sample. With zero samples the range is 0 to -1, and Guava's
        // constrainToRange throws IllegalArgumentException.
        return Longs.constrainToRange(position, 0L, lastIndex);
    }

    @Override
    public int rank(Object candidateObject) {
        SampleBuffer format = (SampleBuffer) target;

        CodecDescriptor candidate = (CodecDescriptor) candidateObject;

        String candidateMime = candidate.mimeType;

        String mimeType = format.mimeType;
        // A candidate matches on the format's own MIME type or on the alternative one from
        // CodecUtil.
        boolean sameMime = candidateMime.equals(mimeType);

        if (!sameMime) {
            String mediaMime = CodecUtil.alternativeMimeType(format);
            boolean sameMediaMime = candidateMime.equals(mediaMime);

            if (!sameMediaMime) {
                return 0;
            }
        }

        // The rank is 1 only for a MIME match that the candidate also supports, and 0 otherwise.
        boolean accepted = candidate.isFormatSupported(format, false);

        if (!accepted) {
            return 0;
        }

        return 1;
    }

    @Override
    public ImmutableList createCandidates(int groupIndex, TrackGroupInfo group, int[] support) {
        SelectionParams params = (SelectionParams) target;

        ImmutableList.Builder builder = MediaSequence.builder();

        // One candidate is built per track in the group; support is indexed in step with the
        // tracks, so it needs at least group.length entries.
        for (int i = 0; i < group.length; i++) {
            TrackCandidate candidate = new TrackCandidate(
                    groupIndex,
                    group,
                    i,
                    params,
                    support[i]
            );

            builder.add(candidate);
        }

        return builder.build();
    }

    @Override
    public void onPacket(Packet packet) {
        ((PacketSink) target).onPacket(packet);
    }

    @Override
    public void reply(Object message) {
        // The reply's target is itself a handler, whose own target is the CallbackList to
        // complete.
        DispatchingHandler next = (DispatchingHandler) target;

        // handled stays false for a null reply or one whose JSON has no boolean handled field; the
        // error is logged and the callbacks still complete.
        boolean handled = false;

        if (message != null) {
            try {
                JSONObject json = (JSONObject) message;
                handled = json.getBoolean("handled");
            }
            catch (JSONException e) {
                String errorText = e.toString();
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + errorText);
            }
        }

        CallbackList callbacks = (CallbackList) next.target;

        callbacks.complete(handled);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        ByteStore store = (ByteStore) target;

        call.getClass();

        String method = call.method;

        // Each case answers result exactly once, except open, which on success hands result to
        // PlayerStateListener instead of answering here.
        switch (method) {
            case "open": {
                byte[] bytes = (byte[]) call.argument("bytes");

                // Missing or empty bytes end the call with an error before any texture or player
                // is created.
                if (bytes == null || bytes.length == 0) {
                    result.error("empty", "There is nothing to play.", null);
                    return;
                }

                TextureRegistry holder = (TextureRegistry) store.textureSource;
                holder.getClass();
                SurfaceLifecycle mode = SurfaceLifecycle.manual;

                io.flutter.embedding.engine.renderer.FlutterRenderer engine =
                        (io.flutter.embedding.engine.renderer.FlutterRenderer) holder;

                // Creates the texture whose id later keys this player in store.players.
                TextureRegistry.SurfaceProducer producer = engine.createSurfaceProducer(mode);

                // The player reads the media straight from the byte array through ByteArraySource,
                // with the default extractors to parse it.
                MediaItem mediaItem = MediaItem.fromUri(Uri.parse("sealwire-memory:video"));
                DefaultExtractors dataSource = new DefaultExtractors();
                ByteArraySource stream = new ByteArraySource(bytes);
                MediaSourceFactory source = new MediaSourceFactory(stream, dataSource);
                MediaSourceRef mediaSource = source.createMediaSource(mediaItem);

                Context ctx = (Context) store.context;
                PlayerBuilder builder = new PlayerBuilder(ctx, new ComponentFactory(ctx, 0), new ComponentFactory(ctx, 2));

                // A builder may build only once, so buildCalled is checked and then set.
                Failures.checkState(!builder.buildCalled);

                builder.buildCalled = true;

                PlayerEngine player = new PlayerEngine(builder);
                AudioAttrs audioAttrs = new AudioAttrs(3);

                player.verifyApplicationThread();

                boolean released = player.released;
                ListenerSet observer = player.listeners;

                // Audio setup is skipped for a released player.
                if (!released) {
                    boolean sameAttributes = Equality.areEqual(player.audioAttributes, audioAttrs);

                    // Attributes are pushed to renderers and listeners only when they differ from
                    // the current ones, so a repeated setup sends no duplicate event.
                    if (!sameAttributes) {
                        player.audioAttributes = audioAttrs;

                        int messageType = 3;
                        int trackType = 1;

                        player.sendRendererMessages(audioAttrs, trackType, messageType);

                        DispatchingHandler event = new DispatchingHandler(12, audioAttrs);

                        // Queued as event 20; the kind 12 branch of invoke passes these attributes
                        // to onAudioAttributesChanged.
                        observer.queueEvent(20, event);
                    }

                    FocusController audioFocus = player.audioFocusManager;

                    audioFocus.setAudioAttributes(audioAttrs);

                    player.trackSelector.setAudioAttributes(audioAttrs);

                    boolean playWhenReady = player.getPlayWhenReady();

                    int renderState = audioFocus.updateAudioFocus(player.getPlaybackState(), playWhenReady);

                    // An updateAudioFocus result of -1 maps to 2, and any other result maps to 1,
                    // when play-when-ready is updated.
                    int focusState = renderState == -1 ? 2 : 1;

                    player.updatePlayWhenReady(renderState, focusState, playWhenReady);

                    observer.flushEvents();
                }

                VideoPlayerEntry playerState = new VideoPlayerEntry(producer, player);

                // Keyed by the texture id, the same kind of id that the close call passes to
                // store.release.
                long playerId = producer.id();

                ((HashMap) store.players).put(playerId, playerState);

                int state = 2;

                SurfaceCallback surfaceCallback = new SurfaceCallback(playerState, player, producer, state);
                producer.setCallback(surfaceCallback);

                Surface surface = producer.getSurface();

                player.setVideoSurface(surface);

                int sets = 1;

                if (surface == null) {
                    sets = 0;
                }

                boolean hidden = sets == 0;
                // surfaceMissing records that the producer had no surface when the player was
                // attached.
                playerState.surfaceMissing = hidden;

                SharedState lifecycleState = new SharedState();
                // result goes to this listener, so any reply to the open call comes from it.
                PlayerStateListener stateListener = new PlayerStateListener(lifecycleState, player, producer, result, playerId, store);

                observer.add(stateListener);

                player.verifyApplicationThread();

                List src = Collections.singletonList(mediaSource);

                player.verifyApplicationThread();

                // The listener is added before setMediaSources and prepare, so it is registered
                // before preparation starts.
                player.setMediaSources(src);

                player.prepare();
                break;
            }
            case "play": {

                VideoPlayerEntry primary = store.playerFor(call);

                if (primary != null) {
                    PlayerEngine player = primary.player;

                    int status = player.getPlaybackState();

                    // State 4 is the ended state, as in the state case; playing from the end seeks
                    // to 0 first so that playback restarts.
                    if (status == 4) {
                        player.seekTo(0L);
                    }

                    player.setPlayWhenReady(true);
                }

                // Succeeds even when no player matches the call.
                result.success(null);
                break;
            }
            case "state": {
                VideoPlayerEntry state = store.playerFor(call);
                PlayerEngine player;

                if (state != null) {
                    player = state.player;
                }
                else {
                    player = null;
                }

                if (player == null) {
                    result.success(null);
                }
                else {
                    Long ms = player.getCurrentPosition();

                    Pair msPair = new Pair("ms", ms);

                    long durationMs = player.getDuration();

                    // A negative duration is reported as 0.
                    if (durationMs < 0L) {
                        durationMs = 0L;
                    }

                    Long duration = Long.valueOf(durationMs);

                    Pair ofPair = new Pair("of", duration);

                    // playing is true only when the state is 3 (ready), play-when-ready is set and
                    // suppressionReason is 0; any other combination reports false.
                    boolean isReady = false;

                    int playerState = player.getPlaybackState();

                    int ready = 3;

                    if (playerState == ready) {
                        boolean willPlay = player.getPlayWhenReady();

                        if (willPlay) {
                            player.verifyApplicationThread();

                            int suppressionReason = player.playbackInfo.suppressionReason;

                            if (suppressionReason == 0) {
                                isReady = true;
                            }
                        }
                    }

                    Boolean playing = Boolean.valueOf(isReady);

                    Pair playingPair = new Pair("playing", playing);

                    int endedStatus = player.getPlaybackState();

                    int ended = 4;

                    boolean isEnded = endedStatus == ended;

                    Boolean finished = Boolean.valueOf(isEnded);

                    Pair endedPair = new Pair("ended", finished);

                    Pair[] entries = new Pair[]{msPair, ofPair, playingPair, endedPair};

                    // The result map holds ms, of, playing and ended, for example {ms=1500,
                    // of=4000, playing=true, ended=false}.
                    Map resultMap = MapsKt.mapOf(entries);

                    result.success(resultMap);
                }
                break;
            }
            case "seek": {
                Number newPosition = (Number) call.argument("ms");

                // A missing ms argument seeks to 0.
                if (newPosition == null) {
                    newPosition = Integer.valueOf(0);
                }

                long msOffset = newPosition.longValue();

                VideoPlayerEntry state = store.playerFor(call);

                if (state != null) {
                    PlayerEngine player = state.player;
                    player.seekTo(msOffset);
                }

                result.success(null);
                break;
            }
            case "pause": {
                VideoPlayerEntry state = store.playerFor(call);

                if (state != null) {
                    PlayerEngine player = state.player;

                    player.setPlayWhenReady(false);
                }

                result.success(null);
                break;
            }
            case "close": {
                Number idArgument = (Number) call.argument("id");

                // A missing id falls back to -1 before it reaches store.release.
                if (idArgument == null) {
                    idArgument = Integer.valueOf(-1);
                }

                long id = idArgument.longValue();

                store.release(id);

                result.success(null);
                break;
            }
            default:
                result.notImplemented();
        }

    }

    @Override
    public Object attachCompleter(Completer completer) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Completes the future from the job's completion handler and returns a label string.
            case 0: {
                kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) target;

                IndexedFunction completion = new IndexedFunction(1, completer);

                job.invokeOnCompletion(completion);
                return "Job.asListenableFuture";
            }
            case 1: {
                CameraStore repo = (CameraStore) target;
                Object lock = repo.lock;

                // Stored under the repository lock, which is the same lock the shutdown branch
                // holds while it reads and sets deinitFuture.
                synchronized (lock) {
                    repo.deinitCompleter = completer;
                }
                return "CameraRepository-deinit";
            }
            default: {
                CameraXState controller = (CameraXState) target;

                // Shutdown order: stop the scheduler, tear down the rotation monitor if it was
                // created, release all cameras, then attach a task holding the completer to the
                // deinit future.
                controller.scheduler.shutdown();

                boolean present = controller.rotationMonitor.isInitialized();

                // Only a monitor that was already created is torn down.
                if (present) {
                    RotationMonitor monitor = (RotationMonitor) controller.rotationMonitor.getValue();

                    synchronized (monitor.lock) {
                        monitor.listener.disable();

                        monitor.observers.clear();

                        monitor.lastRotation = -1;
                    }
                }

                CameraStore repository = controller.cameraStore;

                Object repositoryLock = repository.lock;

                PendingResult resultFuture;

                synchronized (repositoryLock) {
                    boolean isEmpty = repository.cameras.isEmpty();

                    resultFuture = repository.deinitFuture;

                    // With no cameras, the existing deinit future is reused, or
                    // PendingResult.NULL_VALUE when none exists.
                    if (isEmpty) {
                        if (resultFuture == null) {
                            resultFuture = PendingResult.NULL_VALUE;
                        }
                    } else {
                        if (resultFuture == null) {
                            // The deinit future is created once and then shared; its attacher is a
                            // kind 1 handler, whose branch above stores the completer in
                            // deinitCompleter.
                            DispatchingHandler releaseCamera = new DispatchingHandler(1, repository);

                            resultFuture = CompleterFutures.create(releaseCamera);

                            repository.deinitFuture = resultFuture;
                        }

                        // Cameras move to releasingCameras and the map is cleared, so a second
                        // shutdown finds it empty and reuses the stored future.
                        repository.releasingCameras.addAll(repository.cameras.values());

                        for (ManagedCamera camera : (Collection<ManagedCamera>) repository.cameras.values()) {
                            PendingResult fence = camera.release();

                            CompletionTask callback = new CompletionTask(12, repository, camera);

                            // Each camera's release gets a tag 12 task, run on whichever thread
                            // completes that release.
                            fence.addListener(callback, MoreExecutors.directExecutor());
                        }

                        repository.cameras.clear();
                    }
                }

                CompletionTask callback = new CompletionTask(14, controller, completer);

                // A tag 14 task holding the controller and the completer is attached to
                // resultFuture and runs on the controller's executor.
                resultFuture.addListener(callback, controller.executor);
                return "CameraX shutdownInternal";
            }
        }
    }

    /**
     * Kind 18 reaches the default branch of invoke, which reads the held composition.
     */
    public DispatchingHandler(CompositionHolder holder, ExportSettings settings) {
        this.kind = 18;
        this.target = holder;
    }

    public DispatchingHandler(int kind, Object context, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 6 reaches the branch of invoke that only null-checks the StatsRecord.
     */
    public DispatchingHandler(EventSource source, Object args, long event) {
        this.kind = 6;
        this.target = args;
    }

    public DispatchingHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object applyVoid(Object input) {
        ConfigFunction configSource = (ConfigFunction) target;
        // The function's result is cast to Void, so it must return null.
        return (Void) configSource.invoke(input);
    }
}
