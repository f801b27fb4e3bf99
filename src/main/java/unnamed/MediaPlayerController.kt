/*
 * Bundles many unrelated jobs into one class whose behaviour is picked by the integer kind set in
 * each constructor. These jobs include MediaPlayer audio control, Flutter channel handlers,
 * platform-view forwarding, EGL helpers, an MPEG program-stream timestamp search, SQLite event
 * loading, saved-state registration and transport backend lookup. Each constructor stores up to
 * two collaborators in link and media. Every method then casts those fields back to the types it
 * expects for that kind. Calling a method on an instance built by a constructor for another kind
 * therefore fails with a ClassCastException or acts on the wrong object. Several members cache a
 * lazily built value in media on first use and return it afterwards.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.database.sqlite.SQLiteDatabase
import android.media.MediaPlayer
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.util.LongSparseArray
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery

import dev.fluttercommunity.plus.share.SharePlusPendingIntent

import io.flutter.embedding.engine.FlutterJNI

import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Matcher

import kotlin.coroutines.coroutineContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The flow and coroutine types that the merged code names are kotlinx.coroutines' own.
typealias FlowSource = Flow<Any?>
typealias ValueCollector = FlowCollector<Any?>
typealias UpstreamFlow = Flow<Any?>
typealias LaunchScope = CoroutineScope

/**
 * Implements many interfaces so that one object can be handed to each API. Which of them work
 * depends only on how link and media were filled.
 */
class MediaPlayerController : FlowSource, KeyEventResponder, MethodCallHandler, PlatformViewsDelegate,
    MediaSourceEventCallbacks, PlayerWrapper, ValueSupplier, TimestampSearcher, GlObjectsSource,
    PlatformViewsAccess, PlatformViewsHandler, BinaryMessageListener, StreamHandler, DatabaseFunction {

    // Selects which of the merged behaviours this instance provides
    @JvmField
    val kind: Int

    /**
     * Primary collaborator, whose type depends on kind. onListen and onCancel overwrite it, and
     * clear() resets it to null.
     */
    @JvmField
    var link: Any? = null

    /**
     * Secondary collaborator; for some kinds it is a cache (EGL context, backend map, entries
     * list, unmodifiable map) that stays null until the first call fills it.
     */
    @JvmField
    var media: Any? = null

    /**
     * Kind 9 wraps a fresh MediaPlayer. Every listener except the buffering one gets the same
     * playerState, so all player callbacks report into that one state object. Audio attributes are
     * applied before any data source is set.
     */
    constructor(playerState: AudioPlayerState) {
        kind = 9
        link = playerState

        val player = MediaPlayer()
        player.setOnPreparedListener(PlayerPreparedListener(playerState))
        player.setOnCompletionListener(PlayerCompletionListener(playerState))
        player.setOnSeekCompleteListener(PlayerSeekListener(playerState))
        player.setOnErrorListener(PlayerErrorListener(playerState))
        player.setOnBufferingUpdateListener(PlayerBufferingListener())
        player.setAudioAttributes(playerState.audioContext.buildAttributes())
        media = player
    }

    /**
     * Sets only kind and leaves link and media null, so the lazy getters can fill media on first
     * use.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(media: Any?, link: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.media = media
        this.link = link
    }

    /**
     * Kind 13 serves the share channel. link is the plugin state, whose scope launches the share
     * work, and media is the result manager that onMethodCall uses to track the pending reply.
     */
    constructor(state: PluginState, manager: ShareResultManager) {
        kind = 13
        link = state
        media = manager
    }

    constructor(kind: Int, link: Any?, media: Any?) {
        this.kind = kind
        this.link = link
        this.media = media
    }

    /**
     * Kind 18 sets the bridge's listener to an adapter pointing back at this instance, after both
     * fields are assigned, so bridge callbacks reach a fully built object.
     */
    constructor(owner: MessageOwner, bridge: HandlerBridge) {
        kind = 18
        link = owner
        media = bridge
        bridge.listener = CallbackAdapter(5, this)
    }

    /**
     * Kind 27 builds a nested kind-26 instance on the same registry and keeps it in media; every
     * other kind only stores the registry.
     */
    constructor(registry: StateRegistry, kind: Int) {
        this.kind = kind
        when (kind) {
            27 -> {
                link = registry
                media = MediaPlayerController(registry, 26)
            }

            else -> link = registry
        }
    }

    /**
     * Kind 4 forwards key events. The helper in media turns each event's unicodeChar into the
     * character that sendKeyEvent sends, and link holds the channel.
     */
    constructor(channelHolder: KeyEventChannelHolder) {
        kind = 4
        media = CombiningCharHelper()
        link = channelHolder
    }

    /**
     * Kind 5 answers keyboard-state calls; link starts as an empty map, which is what callers get
     * before a handler exists.
     */
    constructor(holder: LazyHolder) {
        kind = 5
        media = holder
        link = HashMap<Any?, Any?>()
    }

    /**
     * On API 33 and above the view is configured first. Setting adapter.target last makes the
     * adapter forward into an instance whose view and manager are already stored.
     */
    constructor(view: View, manager: InputMethodManager, adapter: CallbackAdapter) {
        kind = 28
        if (Build.VERSION.SDK_INT >= 33) {
            ImeHelper.configureView(view)
        }
        media = view
        link = manager
        adapter.target = this
    }

    /**
     * Kind 20 listens on "flutter/platform"; any other kind passed here listens on
     * "flutter/localization". The channel is kept in link, and the handler holding this instance
     * is attached right after.
     */
    constructor(messenger: MessengerHost, kind: Int) {
        this.kind = kind
        when (kind) {
            20 -> {
                val handler = CallbackAdapter(8, this)
                val channel = MethodChannelWrapper(messenger, "flutter/platform", PlatformChannelCodec.INSTANCE)
                link = channel
                channel.setCallHandler(handler)
            }

            else -> {
                val handler = HandlerBridge(5, this)
                val channel = MethodChannelWrapper(messenger, "flutter/localization", PlatformChannelCodec.INSTANCE)
                link = channel
                channel.setCallHandler(handler)
            }
        }
    }

    /**
     * Kind 23 pairs the timestamp adjuster with one ByteReader. searchForTimestamp and
     * writeEmptyPacket reuse that reader, so its contents only stay valid until the next call.
     */
    constructor(adjuster: TimeAdjuster) {
        kind = 23
        link = adjuster
        media = ByteReader()
    }

    /**
     * Kind 17 gets a sparse array and a priority queue, and kind 19 a shared EGL helper. Every
     * other kind gets an empty HashMap, which getUnmodifiableMap later copies.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            17 -> {
                link = LongSparseArray<Any?>()
                media = PriorityQueue<Any?>()
            }

            19 -> link = SharedHelper(19, 0.toByte())
            else -> link = HashMap<Any?, Any?>()
        }
    }

    /**
     * Kind 22 keeps only the package manager; the "flutter/processtext" channel is not stored, and
     * the handler registered on it refers back to this instance.
     */
    constructor(messenger: MessengerHost, packageManager: PackageManager) {
        kind = 22
        val handler = CallbackAdapter(13, this)
        link = packageManager
        MethodChannelWrapper(messenger, "flutter/processtext", ProcessTextCodec.INSTANCE).setCallHandler(handler)
    }

    /**
     * Kind 11 does backend lookup; a null media means getBackendFactory has not built its
     * name-to-class map yet.
     */
    constructor(context: Context) {
        kind = 11
        media = null
        link = context
    }

    /**
     * Kind 29 starts media at the INITIAL marker so later code can tell when nothing has been
     * stored yet.
     */
    constructor(source: ValueSupplier) {
        kind = 29
        link = source
        media = Markers.INITIAL
    }

    constructor(matcher: Matcher, input: String) {
        kind = 7
        link = matcher
    }

    /**
     * MediaPlayer accepts a data source only in its idle state, so reset() runs first to return
     * the player there from whatever state it was in.
     */
    override fun setDataSource(source: PlayerSource) {
        reset()
        source.applyTo(media as MediaPlayer)
    }

    override fun prepareAsync2() {
        (media as MediaPlayer).prepareAsync()
    }

    override fun stop() {
        (media as MediaPlayer).stop()
    }

    override fun reset() {
        (media as MediaPlayer).reset()
    }

    override fun pause2() {
        (media as MediaPlayer).pause()
    }

    /**
     * Resets before releasing, so the player passes through idle before its resources are freed.
     */
    override fun release() {
        val player = media as MediaPlayer
        player.reset()
        player.release()
    }

    override fun getCurrentPosition2(): Int? {
        return (media as MediaPlayer).currentPosition
    }

    /**
     * MediaPlayer reports -1 when it has no duration; that becomes null, so callers can tell
     * "unknown" apart from a real length.
     */
    override fun getDuration(): Int? {
        val duration: Int = (media as MediaPlayer).duration
        return if (duration == -1) null else duration
    }

    /**
     * A null or zero duration counts as live. For example, a stream whose player reports -1 gives
     * getDuration() null and so isLive() true.
     */
    override fun isLive(): Boolean {
        val duration = getDuration()
        return duration == null || duration == 0
    }

    override fun seekTo2(ms: Int) {
        (media as MediaPlayer).seekTo(ms)
    }

    override fun setLooping2(looping: Boolean) {
        (media as MediaPlayer).isLooping = looping
    }

    /**
     * Reads the current playback params and changes only the speed, so any other settings in those
     * params are kept.
     */
    override fun setPlaybackSpeed(speed: Float) {
        val player = media as MediaPlayer
        player.setPlaybackParams(player.playbackParams.setSpeed(speed))
    }

    /**
     * The wake mode is set only when stayAwake is true and uses the application context of the
     * owning player state, not the context the owner holds directly.
     */
    override fun setAudioAttributes(config: AudioContextConfig) {
        val player = media as MediaPlayer
        player.setAudioAttributes(config.buildAttributes())
        if (config.stayAwake) {
            val context = (link as AudioPlayerState).owner.context
            val applicationContext = context.applicationContext
            player.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
        }
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        (media as MediaPlayer).setVolume(leftVolume, rightVolume)
    }

    /**
     * Does not call MediaPlayer.start() directly; it re-applies the rate stored in the player
     * state through setPlaybackSpeed.
     */
    override fun start() {
        setPlaybackSpeed((link as AudioPlayerState).rate)
    }

    /**
     * Builds a new ContextComponent on each call from link's context and the dependency supplied
     * by the lazy holder in media.
     */
    override fun get(): Any {
        val context = (link as ContextHolder).context as Context
        val dependency = (media as LazyHolder).get()
        return ContextComponent(context, dependency as ComponentDependency)
    }

    /**
     * The first call creates the context through the shared helper and caches it in media. Later
     * calls return that cached context and ignore their display, config and attribute arguments.
     */
    override fun createEglContext(
        eglDisplay: EGLDisplay?,
        configId: Int,
        attributes: IntArray?
    ): EGLContext? {
        if (media as EGLContext? == null) {
            media = (link as SharedHelper).createEglContext(eglDisplay, configId, attributes)
        }
        return media as EGLContext?
    }

    override fun obtainBuffer(texId: Int, width: Int, height: Int): GlTextureData? {
        return (link as SharedHelper).obtainBuffer(texId, width, height)
    }

    override fun createWindowSurface(context: EGLContext?, display: EGLDisplay?): EGLSurface? {
        return EglHelpers.createPlaceholderSurface(context, display)
    }

    /**
     * Dropping the sink leaves link null while no listener is attached; onListen stores the new
     * sink there.
     */
    override fun onCancel(arguments: Any?) {
        link = null
    }

    override fun onListen(arguments: Any?, events: EventSink?) {
        link = events
    }

    /**
     * Kind 5 handles keyboard state; every other kind runs the share logic. For kind 5, if the
     * lazy holder has no handler yet, the current link map (empty at first) is returned. Otherwise
     * only "getKeyboardState" is served, and any other method gets notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        when (kind) {
            5 -> {
                val keyboardHandler = (media as LazyHolder).value as MultiHandler?
                if (keyboardHandler == null) {
                    val state = link as Map<*, *>?
                    (result as ChannelResult).success(state)
                } else if (call.method != "getKeyboardState") {
                    (result as ChannelResult).notImplemented()
                } else {
                    try {
                        // Reads the first responder as the keyboard-state responder and stores a
                        // read-only wrapper of its pressed keys in link, so the reply and later
                        // calls see the same map. An IllegalStateException becomes an "error"
                        // reply and stops early.
                        val responder = (keyboardHandler.responders as Array<KeyEventResponder>)[0] as KeyboardStateResponder
                        link = Collections.unmodifiableMap(responder.pressedKeys as Map<Any?, Any?>)
                    } catch (e: IllegalStateException) {
                        (result as ChannelResult).error("error", e.message, null)
                        return
                    }
                    val state = link as Map<*, *>?
                    (result as ChannelResult).success(state)
                }
            }

            else -> {
                // Non-map arguments go to Failures.illegalArgument. On both compareAndSet paths
                // the flag ends up false and this result becomes the pending one. When the flag
                // was not set, the earlier pending result is first completed with the unavailable
                // string, so it is not left unanswered.
                val args = call.arguments
                if (args is Map<*, *>) {
                    val manager = media as ShareResultManager
                    val callbackDone: AtomicBoolean = manager.callbackDone
                    if (callbackDone.compareAndSet(true, false)) {
                        SharePlusPendingIntent.a = ""
                        callbackDone.set(false)
                        manager.pendingResult = result as ChannelResult
                    } else {
                        manager.pendingResult?.success("dev.fluttercommunity.plus/share/unavailable")
                        SharePlusPendingIntent.a = ""
                        callbackDone.set(false)
                        manager.pendingResult = result as ChannelResult
                    }
                    // Only "share" launches work. Any other method still replaces the pending
                    // result before being answered with notImplemented.
                    if (call.method == "share") {
                        val state = link as PluginState
                        val callback = ResultCallback(4, this, result as ChannelResult)
                        // Runs the share task on the plugin state's coroutine scope; the task
                        // completes the channel result through the ResultCallback that wraps it.
                        CoroutineLauncher.launchWithDefaults(
                            state.scope as LaunchScope,
                            null,
                            null,
                            SuspendTask(state, callback, args, null, 13),
                            3
                        )
                    } else {
                        (result as ChannelResult).notImplemented()
                    }
                } else {
                    Failures.illegalArgument("Map arguments expected")
                }
            }
        }
    }

    /**
     * Decodes the call with the wrapped channel's codec and hands it to the handler in link along
     * with a result bound to the reply. A RuntimeException is logged under the channel name and
     * encoded as an error reply, so the sender still gets an answer.
     */
    override fun onMessage(buffer: ByteBuffer, reply: BinaryReplyCallback) {
        val channel = media as MethodChannelWrapper
        val codec = channel.codec
        val call = codec.decodeCall(buffer)
        try {
            (link as MethodCallHandler).onMethodCall(call, ChannelResult(0, this, reply))
        } catch (e: RuntimeException) {
            Log.e("MethodChannel#" + channel.name, "Failed to handle method call", e)
            reply.reply(codec.encodeError(e.message, Log.getStackTraceString(e)))
        }
    }

    /**
     * Resets the shared reader to the common empty array, leaving it with no bytes to read.
     */
    override fun writeEmptyPacket() {
        val reader = media as ByteReader
        val empty = CommonUtil.emptyByteArray
        reader.resetWith(empty.size, empty)
    }

    /**
     * Like the other view methods below, this first sets the view id on the secondary controller
     * in media, then forwards the request to the primary controller's delegate.
     */
    override fun forwardTrackEvent(request: ResizeRequest, onResized: CallbackSupport) {
        (media as SecondaryViewsController).setViewId(request.viewId)
        (link as PrimaryViewsController).delegate.forwardTrackEvent(request, onResized)
    }

    override fun createPlatformSurface(
        display: EGLDisplay?,
        surface: Any?,
        configId: Int,
        isHdr: Boolean
    ): EGLSurface? {
        return (link as SharedHelper).createPlatformSurface(display, surface, configId, isHdr)
    }

    /**
     * Finds the transport context's row id, then loads at most loadBatchSize events for it, with
     * rows turned into StoredEvent objects by the cursor handler. A second query then fetches
     * metadata for every loaded event id. If no context row exists, the event list stays empty.
     */
    override fun apply(input: Any?): Any {
        val store = link as EventStore
        val transportContext = media as TransportContextInfo
        val db = input as SQLiteDatabase
        val events = ArrayList<StoredEvent>()
        val contextId = EventStore.findContextId(db, transportContext)
        if (contextId != null) {
            EventStore.withCursor(
                db.query(
                    "events",
                    arrayOf(
                        "_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload",
                        "code", "inline"
                    ),
                    "context_id = ?", arrayOf(contextId.toString()), null, null, null,
                    store.config.loadBatchSize.toString()
                ),
                MultiHandler(store, events, transportContext, 7)
            )
        }
        val metadata = HashMap<Long, Set<MetadataEntry>>()
        // Builds the id list for the metadata query; events with ids 3, 7 and 9 give "event_id IN
        // (3,7,9)".
        val builder = StringBuilder("event_id IN (")
        for (i in 0 until events.size) {
            builder.append(events[i].id)
            if (i < events.size - 1) {
                builder.append(',')
            }
        }
        val whereClause = builder.append(')')
        EventStore.withCursor(
            db.query(
                "event_metadata", arrayOf("event_id", "name", "value"), whereClause.toString(), null,
                null, null, null
            ),
            MapHolder(metadata)
        )
        // Replaces each event in place through the list iterator, so order is kept. Events without
        // metadata stay unchanged, and each event with metadata is rebuilt with every name/value
        // pair added.
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next()
            val id = event.id
            if (!metadata.containsKey(id)) {
                continue
            }
            val eventBuilder = event.event.toBuilder()
            for (entry in metadata[id]!!) {
                eventBuilder.addMetadata(entry.key, entry.value)
            }
            val context = event.context
            val record = eventBuilder.build()
            iterator.set(StoredEvent(id, context, record))
        }
        return events
    }

    /**
     * Peeks up to 20000 bytes from the current input position without consuming them, then walks
     * pack headers comparing adjusted SCR values with the target. The result is either the first
     * pack's timestamp, an exact byte position, or the last timestamp seen with the end of the
     * last pack scanned.
     */
    override fun searchForTimestamp(input: DefaultInput, targetTimestamp: Long): SearchResult {
        val position = input.getPosition()
        // The window is capped by the remaining bytes; at position 1000 with length 15000 it is
        // min(20000, 14000) = 14000 bytes.
        val length = Math.min(20000L, input.getLength() - position).toInt()
        val reader = media as ByteReader
        reader.resetTo(length)
        input.peekFully(reader.data, 0, length)
        var lastPackEnd = -1
        var lastScrPosition = -1
        var lastTimestamp = TIME_UNSET
        // A start code needs four bytes; when the word at the position is not a pack start, the
        // scan moves on one byte at a time to resynchronise.
        while (reader.bytesLeft() >= 4) {
            // 442 marks the start of a pack header
            if (ByteHelpers.readIntAt(reader.position, reader.data) != 442) {
                reader.skip(1)
                continue
            }
            reader.skip(4)
            val scr = PsTimestamps.readScr(reader)
            if (scr != TIME_UNSET) {
                val timestamp = (link as TimeAdjuster).adjustTimestamp(scr)
                // A first pack already past the target returns that timestamp with code -1 and the
                // start position. A later pack past the target returns the byte offset recorded
                // after the previous SCR.
                if (timestamp > targetTimestamp) {
                    if (lastTimestamp == TIME_UNSET) {
                        return SearchResult(timestamp, -1, position)
                    }
                    return SearchResult(TIME_UNSET, 0, position + lastScrPosition)
                }
                lastScrPosition = reader.position
                // A timestamp within 100000 of the target is close enough. With target 5,000,000
                // and timestamp 4,950,000, the sum 5,050,000 exceeds the target, so the current
                // SCR position is returned.
                if (100000L + timestamp > targetTimestamp) {
                    return SearchResult(TIME_UNSET, 0, position + lastScrPosition)
                }
                lastTimestamp = timestamp
            }
            // The limit is saved so that any header cut short by the window jumps straight to the
            // end, which also ends the outer loop.
            val limit = reader.limit
            // Skip the rest of the pack: stuffing, an optional system header (443) and its PES packets
            run skipPack@{
                if (reader.bytesLeft() < 10) {
                    reader.moveTo(limit)
                    return@skipPack
                }
                reader.skip(9)
                // Only the low three bits of this byte give the stuffing count, so a byte of 0xFA
                // means two stuffing bytes.
                val stuffingLength = reader.readUnsignedByte() and 7
                if (reader.bytesLeft() < stuffingLength) {
                    reader.moveTo(limit)
                    return@skipPack
                }
                reader.skip(stuffingLength)
                if (reader.bytesLeft() < 4) {
                    reader.moveTo(limit)
                    return@skipPack
                }
                if (ByteHelpers.readIntAt(reader.position, reader.data) == 443) {
                    reader.skip(4)
                    // The system header's two-byte length field counts the bytes that follow it,
                    // so skipping that many moves past the whole header.
                    val headerLength = reader.readUnsignedShort()
                    if (reader.bytesLeft() < headerLength) {
                        reader.moveTo(limit)
                        return@skipPack
                    }
                    reader.skip(headerLength)
                }
                while (reader.bytesLeft() >= 4) {
                    val startCode = ByteHelpers.readIntAt(reader.position, reader.data)
                    // PES skipping stops at the next pack start, at 441, or at any word whose
                    // upper three bytes are not the 0x000001 prefix.
                    if (startCode == 442 || startCode == 441 || (startCode ushr 8) != 1) {
                        break
                    }
                    reader.skip(4)
                    if (reader.bytesLeft() < 2) {
                        reader.moveTo(limit)
                        break
                    }
                    val packetLength = reader.readUnsignedShort()
                    // Clamps the jump to the limit so a packet length running past the window ends
                    // the scan instead of overrunning the buffer.
                    reader.moveTo(Math.min(reader.limit, reader.position + packetLength))
                }
            }
            lastPackEnd = reader.position
        }
        // No pack passed the target. The last timestamp seen is returned with code -2 and the end
        // of the last fully scanned pack; with no SCR found at all, the result is NOT_FOUND.
        if (lastTimestamp != TIME_UNSET) {
            return SearchResult(lastTimestamp, -2, position + lastPackEnd)
        }
        return SearchResult.NOT_FOUND
    }

    /**
     * Kind 0 runs the upstream helper through an adapter that applies the transform in media.
     * Other kinds collect the upstream flow in link through an adapter carrying the task in media.
     */
    override suspend fun collect(collector: ValueCollector) {
        when (kind) {
            0 -> {
                val adapter = CollectorAdapter(2, media as ValueTransform, collector)
                try {
                    (link as SharedHelper).collect(adapter)
                } catch (signal: FlowAbortSignal) {
                    // Only an abort raised by this call's own adapter ends collection quietly;
                    // abort signals from any other adapter are rethrown to their owner.
                    if (signal.owner !== adapter) {
                        throw signal
                    }
                    // Throws if the coroutine was cancelled, so a quiet abort never hides a
                    // cancellation.
                    coroutineContext.ensureActive()
                }
            }

            else -> (link as UpstreamFlow).collect(CollectorAdapter(4, collector, media as SuspendTask))
        }
    }

    /**
     * Looks up the view factory registry through the owner of the secondary controller's registry
     * holder; an unregistered view type raises IllegalStateException naming that type.
     */
    override fun createPlatformView(request: ViewCreationRequest) {
        val registry = ((media as SecondaryViewsController).registryHolder.owner as SecondaryViewsController).viewRegistry
        val viewType = request.viewType
        if (registry.entries.get(viewType) == null) {
            throw IllegalStateException("Trying to create a platform view of unregistered type: $viewType")
        }
        throw ClassCastException()
    }

    override fun createViewLayer(request: ViewCreationRequest) {
        (link as PrimaryViewsController).delegate.createViewLayer(request)
        throw NullPointerException()
    }

    override fun createTextureLayer(request: ViewCreationRequest): Long {
        (link as PrimaryViewsController).delegate.createTextureLayer(request)
        throw NullPointerException()
    }

    /**
     * The presence check uses only the primary controller; the secondary one just receives the id.
     */
    override fun isViewPresent(viewId: Int): Boolean {
        (media as SecondaryViewsController).setViewId(viewId)
        return (link as PrimaryViewsController).isViewPresent(viewId)
    }

    override fun onViewRemoved(viewId: Int) {
        (media as SecondaryViewsController).setViewId(viewId)
        (link as PrimaryViewsController).delegate.onViewRemoved(viewId)
    }

    /**
     * Both controllers receive the same id, the secondary one first.
     */
    override fun setViewId(viewId: Int) {
        (media as SecondaryViewsController).setViewId(viewId)
        (link as PrimaryViewsController).setViewId(viewId)
    }

    override fun setPosition(position: Int) {
        (media as SecondaryViewsController).setViewId(position)
        (link as PrimaryViewsController).delegate.setPosition(position)
    }

    override fun setScrollOffset(viewId: Int, offset: Int) {
        (media as SecondaryViewsController).setViewId(viewId)
        (link as PrimaryViewsController).delegate.setScrollOffset(viewId, offset)
    }

    /**
     * Marks the pending reply inactive and drops its payload before the bridge handles the key, so
     * nothing triggered by the bridge sees the stale payload.
     */
    fun clearAndRemove(key: String) {
        val reply = link as PendingReply
        reply.active = false
        reply.payload = null
        (media as HandlerBridge).handle(key)
    }

    override fun onPointerEvent(viewId: Int, x: Double, y: Double) {
        (media as SecondaryViewsController).setViewId(viewId)
        (link as PrimaryViewsController).delegate.onPointerEvent(viewId, x, y)
    }

    override fun dispatchEvent(packet: PointerPacket) {
        (media as SecondaryViewsController).setViewId(packet.viewId)
        (link as PrimaryViewsController).delegate.dispatchEvent(packet)
    }

    /**
     * Sets the flag on the controller held by the primary delegate, not on the primary controller
     * itself.
     */
    override fun setPipMode(enabled: Boolean) {
        ((link as PrimaryViewsController).delegate.controller as PrimaryViewsController).enabled = enabled
    }

    /**
     * Detaches the primary controller's views before the secondary's.
     */
    override fun detachViews() {
        (link as PrimaryViewsController).detachViews()
        (media as SecondaryViewsController).detachViews()
    }

    override fun onDisplayChanged(display: EGLDisplay?) {
    }

    /**
     * Both controllers' accessibility delegates get the same bridge, which may be null.
     */
    override fun setAccessibilityBridge(nextBridge: io.flutter.view.AccessibilityBridge?) {
        (link as PrimaryViewsController).accessibilityDelegate.bridge = nextBridge
        (media as SecondaryViewsController).accessibilityDelegate.bridge = nextBridge
    }

    /**
     * Only key down and key up are forwarded. Any other action completes the callback with false
     * at once, without touching the combining helper or the channel.
     */
    override fun sendKeyEvent(event: KeyEvent, callback: PendingReply) {
        val eventType = event.action

        if (eventType != KeyEvent.ACTION_DOWN && eventType != KeyEvent.ACTION_UP) {
            callback.complete(false)
            return
        }

        // Combining runs before the map is built so "character" holds the combined result.
        // plainCodePoint uses meta state 0, so Shift+A sends codePoint 'A' and plainCodePoint 'a'.
        val character: Char = (media as CombiningCharHelper).applyCombining(event.unicodeChar)
        val channelHolder = link as KeyEventChannelHolder
        val replyAdapter = ReplyAdapter(21, callback)
        val channel = channelHolder.channel
        val eventMap: MutableMap<String, Any> = HashMap()
        eventMap["type"] = if (eventType == KeyEvent.ACTION_UP) "keyup" else "keydown"
        eventMap["keymap"] = "android"
        eventMap["flags"] = event.flags
        eventMap["plainCodePoint"] = event.getUnicodeChar(0)
        eventMap["codePoint"] = event.unicodeChar
        eventMap["keyCode"] = event.keyCode
        eventMap["scanCode"] = event.scanCode
        eventMap["metaState"] = event.metaState
        eventMap["character"] = character.toString()
        eventMap["source"] = event.source
        eventMap["deviceId"] = event.deviceId
        eventMap["repeatCount"] = event.repeatCount
        // The framework's reply passes through two nested adapters before it reaches the caller's
        // callback.
        channel.send(eventMap, ReplyAdapter(22, replyAdapter))
    }

    /**
     * Each load notification resolves the child's window and period first. If the period is no
     * longer active, the event is dropped; otherwise the task is posted to the host's event runner
     * instead of being called directly.
     */
    override fun notifyBufferingStart(windowIndex: Int, mediaPeriodId: PeriodId?, loadInfo: LoadInfo, mediaLoadData: LoadData) {
        val windowAndPeriod = resolvePair(windowIndex, mediaPeriodId)
        if (windowAndPeriod != null) {
            (media as MediaSourceHost).eventRunner.post(
                LoadEventTask(
                    this,
                    windowAndPeriod,
                    loadInfo,
                    mediaLoadData, 1
                )
            )
        }
    }

    override fun notifyLoadError(
        windowIndex: Int,
        mediaPeriodId: PeriodId?,
        loadInfo: LoadInfo,
        mediaLoadData: LoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        val windowAndPeriod = resolvePair(windowIndex, mediaPeriodId)
        if (windowAndPeriod != null) {
            (media as MediaSourceHost).eventRunner.post(
                LoadErrorTask(
                    this,
                    windowAndPeriod,
                    loadInfo,
                    mediaLoadData,
                    error,
                    wasCanceled,
                    1
                )
            )
        }
    }

    override fun notifyLoadCompleted(windowIndex: Int, mediaPeriodId: PeriodId?, mediaLoadData: LoadData) {
        val windowAndPeriod = resolvePair(windowIndex, mediaPeriodId)
        if (windowAndPeriod != null) {
            (media as MediaSourceHost).eventRunner.post(
                IndexedTask(
                    this,
                    windowAndPeriod,
                    mediaLoadData, 16
                )
            )
        }
    }

    override fun notifyLoadStarted(windowIndex: Int, mediaPeriodId: PeriodId?, loadInfo: LoadInfo, mediaLoadData: LoadData) {
        val windowAndPeriod = resolvePair(windowIndex, mediaPeriodId)
        if (windowAndPeriod != null) {
            (media as MediaSourceHost).eventRunner.post(
                LoadEventTask(
                    this,
                    windowAndPeriod,
                    loadInfo,
                    mediaLoadData, 0
                )
            )
        }
    }

    override fun notifyLoadAborted(windowIndex: Int, mediaPeriodId: PeriodId?, loadInfo: LoadInfo, mediaLoadData: LoadData) {
        val windowAndPeriod = resolvePair(windowIndex, mediaPeriodId)
        if (windowAndPeriod != null) {
            (media as MediaSourceHost).eventRunner.post(LoadEventTask(this, windowAndPeriod, loadInfo, mediaLoadData, 2))
        }
    }

    // Maps a child period id onto the combined source; null when the period is no longer active
    fun resolvePair(windowIndex: Int, mediaPeriodId: PeriodId?): Pair<Int, PeriodId?>? {
        val info = link as ChildSourceInfo
        var resolved: PeriodId? = null
        // A non-null period id is matched against the active periods by sequence number. On a
        // match, its uid is paired with the child source's uid; with no match the method returns
        // null. A null period id still passes through with just the window offset applied.
        if (mediaPeriodId != null) {
            for (index in 0 until info.activePeriods.size) {
                if ((info.activePeriods[index] as PeriodId).sequenceNumber == mediaPeriodId.sequenceNumber) {
                    val periodUid = mediaPeriodId.periodUid
                    val uid = info.uid
                    resolved = mediaPeriodId.withPeriodUid(Pair.create(uid, periodUid))
                    break
                }
            }
            if (resolved == null) {
                return null
            }
        }
        // Window indices are shifted into the combined timeline; window 2 with offset 3 becomes 5.
        return Pair.create(windowIndex + info.windowOffset, resolved)
    }

    fun registerSavedStateProvider(
        key: String,
        savedStateProvider: SavedStateProvider
    ) {
        val registry = link as StateRegistry
        // Registration happens under the registry lock, so two callers cannot both claim one key.
        // A second provider for an existing key raises IllegalArgumentException.
        synchronized(registry.lock) {
            if (!registry.providers.containsKey(key)) {
                registry.providers[key] = savedStateProvider
            } else {
                throw IllegalArgumentException("SavedStateProvider with the given key is already registered")
            }
        }
    }

    fun consumeRestoredStateForKey(key: String?): Bundle? {
        val registry = link as StateRegistry
        // Reading is allowed only once the registry has restored its state; before that the
        // failure helper runs and null is returned.
        if (!registry.restored) {
            Failures.illegalState(
                "You can 'consumeRestoredStateForKey' only after the " +
                        "corresponding component has moved to the 'CREATED' state"
            )
            return null
        }
        val restored = registry.restoredState ?: return null
        val result = if (restored.containsKey(key)) {
            BundleReader.getBundle(key, restored)
        } else {
            null
        }
        // The key is removed even if it was absent, and restoredState becomes null once empty. A
        // second request for the same key therefore returns null.
        restored.remove(key)
        if (restored.isEmpty) {
            registry.restoredState = null
        }
        return result
    }

    /**
     * Only allowed while recreation is permitted. An existing restarter in media is reused rather
     * than replaced.
     */
    fun enableSavedStateRecreation() {
        val registry = link as StateRegistry
        if (!registry.recreationAllowed) {
            Failures.illegalState(
                "Can not perform this action after onSaveInstanceState"
            )
            return
        }
        val current = media as SavedStateRestarter?
        media = current ?: SavedStateRestarter(this)
        try {
            // The class must have a no-argument constructor; if it does not,
            // IllegalArgumentException is thrown and the class name is never added to the
            // restarter's listeners.
            AutoRecreated::class.java.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            val message = "Class ${AutoRecreated::class.java.simpleName}" + " must have default constructor in order to be automatically recreated"
            throw IllegalArgumentException(message, e)
        }
        val restarter = media as SavedStateRestarter?
        if (restarter != null) {
            restarter.listeners.add(AutoRecreated::class.java.name)
        }
    }

    override fun isSurfaceControlEnabled(): Boolean {
        val flutterJni: FlutterJNI? = (media as SecondaryViewsController).flutterJni
        // Without a FlutterJNI the answer is false.
        return flutterJni?.IsSurfaceControlEnabled() ?: false
    }

    fun clear() {
        link = null
        media = null
    }

    /**
     * On first use, builds a name-to-class map from the metadata of the discovery service and
     * caches it in media. An empty map is cached too, so a failed metadata read is not retried.
     */
    fun getBackendFactory(name: String): CctBackendFactory? {
        if (media as Map<*, *>? == null) {
            val context = link as Context
            var bundle: BaseBundle?
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), 128
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val backends: Map<String, String>
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                backends = Collections.emptyMap()
            } else {
                val found = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // Only string values under keys starting with "backend:" count. A key
                    // "backend:a.b.Factory" with value "one, two" maps both "one" and "two" to
                    // "a.b.Factory", the class name after the 8-character prefix.
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            val trimmed = part.trim { it <= ' ' }
                            if (trimmed.isNotEmpty()) {
                                // A name listed under several keys keeps whichever class is
                                // written last, and blank parts such as those from a trailing
                                // comma are skipped.
                                found[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                backends = found
            }
            media = backends
        }
        // An unknown name returns null without reflection; every reflection failure below is
        // logged and also gives null.
        val className = (media as Map<*, *>)[name] as String? ?: return null
        try {
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }
        return null
    }

    /**
     * Creates the entries list around this instance on first call and returns the same list
     * afterwards.
     */
    fun getEntries(): List<*> {
        if (media as EnumEntriesList? == null) {
            media = EnumEntriesList(this)
        }
        return media as EnumEntriesList
    }

    /**
     * Synchronized so that concurrent first calls build only one map. The copy is taken from link
     * once, so later changes to link do not show up in the returned map.
     */
    @Synchronized
    fun getUnmodifiableMap(): Map<*, *> {
        if (media as Map<*, *>? == null) {
            media = Collections.unmodifiableMap<Any?, Any?>(
                HashMap<Any?, Any?>(
                    link as HashMap<Any?, Any?>
                )
            )
        }
        return media as Map<*, *>
    }

    companion object {
        @JvmField
        var instance: MediaPlayerController? = null

        @JvmField
        var holder: GlobalHolder? = null

        /**
         * Sentinel for "no timestamp", one above Long.MIN_VALUE, so it cannot clash with any
         * adjusted timestamp the search compares.
         */
        private const val TIME_UNSET = -9223372036854775807L

        /**
         * Keeps input order. Values whose ordinal is 0 become TOP_OVERLAYS, those with ordinal 1
         * become BOTTOM_OVERLAYS, and any other ordinal is dropped; an array decoding to ordinals
         * 1 and 0 yields [BOTTOM_OVERLAYS, TOP_OVERLAYS].
         */
        @JvmStatic
        @Throws(NoSuchFieldException::class, JSONException::class)
        fun decodeSystemUiOverlays(controller: MediaPlayerController?, array: JSONArray): ArrayList<SystemUiOverlay> {
            val list = ArrayList<SystemUiOverlay>()
            for (i in 0 until array.length()) {
                val ordinal = SystemUiOverlay.fromValue(array.getString(i)).ordinal
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        list.add(SystemUiOverlay.BOTTOM_OVERLAYS)
                    }
                } else {
                    list.add(SystemUiOverlay.TOP_OVERLAYS)
                }
            }
            return list
        }

        /**
         * Each field is optional; JSONObject.isNull is true for a missing key or an explicit null,
         * so either gives a null field. Only the status bar colour and icon brightness keys lack
         * the "system" prefix.
         */
        @JvmStatic
        @Throws(NoSuchFieldException::class, JSONException::class)
        fun decodeSystemChromeStyle(controller: MediaPlayerController?, json: JSONObject): PluginState {
            val statusBarColor: Int? =
                if (!json.isNull("statusBarColor")) json.getInt("statusBarColor") else null
            val statusBarIconBrightness: Brightness? =
                if (!json.isNull("statusBarIconBrightness")) Brightness.fromValue(json.getString("statusBarIconBrightness")) else null
            val statusBarContrastEnforced: Boolean? =
                if (!json.isNull("systemStatusBarContrastEnforced")) json.getBoolean("systemStatusBarContrastEnforced") else null
            val navigationBarColor: Int? =
                if (!json.isNull("systemNavigationBarColor")) json.getInt("systemNavigationBarColor") else null
            val navigationBarIconBrightness: Brightness? =
                if (!json.isNull("systemNavigationBarIconBrightness")) Brightness.fromValue(json.getString("systemNavigationBarIconBrightness")) else null
            val navigationBarDividerColor: Int? =
                if (!json.isNull("systemNavigationBarDividerColor")) json.getInt("systemNavigationBarDividerColor") else null
            val navigationBarContrastEnforced: Boolean? =
                if (!json.isNull("systemNavigationBarContrastEnforced")) json.getBoolean("systemNavigationBarContrastEnforced") else null
            return PluginState(
                statusBarColor,
                statusBarIconBrightness,
                statusBarContrastEnforced,
                navigationBarColor,
                navigationBarIconBrightness,
                navigationBarDividerColor,
                navigationBarContrastEnforced
            )
        }
    }
}
