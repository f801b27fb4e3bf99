/*
 * Hosts the Flutter engine and wires Android input and activity results into it. onCreate builds
 * the engine, puts a MultiHandler of key responders in the engine's keyboard holder, registers the
 * share plugin's channel, and then calls configureFlutterEngine. dispatchKeyEvent reads that same
 * MultiHandler back, and onActivityResult forwards to the ShareResultManager made in onCreate.
 * Both therefore depend on onCreate having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import io.flutter.embedding.engine.FlutterEngine;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/** The app's Flutter activity. */
public class BaseActivity extends Activity {
    public FlutterEngine flutterEngine;
    public ShareResultManager shareResults;

    /**
     * Brings up the engine, gives it the activity's keyboard, registers the plugins whose code the
     * app holds, then lets the app register its channels on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine must exist before every later step, because each one reads its keyboard or
        // its messenger.
        this.flutterEngine = new FlutterEngine(this);
        // The keyboard state responder comes first: the keyboard channel reads the pressed keys
        // from it.
        KeyEventResponder keyEvents = new MediaPlayerController(this.flutterEngine.keyEventChannel);
        // Order in the array sets dispatch order: the state responder sees each key before the
        // channel responder sends it.
        this.flutterEngine.keyboard.value = new MultiHandler(
                new KeyEventResponder[] {new KeyboardStateResponder(), keyEvents});
        // The share plugin. Its tasks run unconfined, on the thread of the call that starts them.
        this.shareResults = new ShareResultManager();
        PluginState share = new PluginState(this, CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()));
        new MethodChannelWrapper(this.flutterEngine.messenger, "dev.fluttercommunity.plus/share",
                ProcessTextCodec.INSTANCE).setCallHandler(new MediaPlayerController(share, this.shareResults));
        // Runs last, so channels registered by a subclass find the engine fully wired.
        configureFlutterEngine(this.flutterEngine);
    }

    /** The point where the app registers its channels on the engine. */
    public void configureFlutterEngine(FlutterEngine engine) {
    }

    /** Each key event goes to every responder of the keyboard, then to the activity's usual handling. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        MultiHandler keyboard = (MultiHandler) this.flutterEngine.keyboard.value;
        // Each responder gets its own PendingReply and no answer is awaited. The event then always
        // goes on to the activity's default dispatch.
        for (KeyEventResponder responder : (KeyEventResponder[]) keyboard.responders) {
            responder.sendKeyEvent(event, new PendingReply());
        }
        return super.dispatchKeyEvent(event);
    }

    /** The share sheet's result answers the share call that waits for it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.shareResults.onActivityResult(requestCode);
    }
}
