package unnamed;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

/** The app's Flutter activity. */
public class BaseActivity extends Activity {
    public FlutterEngine flutterEngine;

    /** Brings up the engine, then lets the app register its channels on it. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.flutterEngine = new FlutterEngine();
        configureFlutterEngine(this.flutterEngine);
    }

    /** The point where the app registers its channels on the engine. */
    public void configureFlutterEngine(FlutterEngine engine) {
    }
}
