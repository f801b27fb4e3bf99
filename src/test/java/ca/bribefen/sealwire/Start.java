/*
 * Prints rather than asserts: the test passes unless launching or sending throws, and its findings
 * appear only on standard output.
 */
package ca.bribefen.sealwire;

import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MemoryKeyStore;
import unnamed.MethodCall;
import unnamed.MessengerHost;
import unnamed.MethodResult;
import unnamed.ProcessTextCodec;

/**
 * The start: the host's part. It installs the keystore stand-in as the platform would, lets
 * Robolectric launch MainActivity, then, playing the Dart side, lists the channels that came up
 * and sends one call through the engine's messenger. Run with `mvn -q -B test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MemoryKeyStore.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessengerHost messenger = activity.flutterEngine.messenger;
        // A TreeSet sorts the handler keys, so the channel list prints in the same order on every
        // run.
        System.out.println("Sealwire is up; its channels: " + new TreeSet<>(messenger.handlers.keySet()));
        ProcessTextCodec codec = ProcessTextCodec.INSTANCE;
        // The reply bytes go back through the same codec, which reports the envelope to the
        // MethodResult below.
        messenger.fromDart("sealwire/screen", codec.encodeMethodCall(new MethodCall("platformNote", null)),
                reply -> codec.decodeEnvelope(reply, new MethodResult() {
                    public void success(Object result) {
                        System.out.println("sealwire/screen platformNote answers: " + result);
                    }

                    public void error(String code, String message, Object details) {
                        System.out.println("sealwire/screen platformNote fails: " + code + " " + message);
                    }

                    public void notImplemented() {
                        System.out.println("sealwire/screen platformNote is not implemented");
                    }
                }));
    }
}
