/*
 * Pairs an optional activity with a fallback context, so a share can start from the activity when
 * there is one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/** Where a share starts: the activity, if there is one, else the context. */
public final class ShareContext {
    public final Activity activity;
    public final Context context;

    public ShareContext(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
}
