package unnamed;

import android.app.Activity;

/** The app's Flutter activity. */
public class BaseActivity extends Activity {
}
