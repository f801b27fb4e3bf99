/*
 * Robolectric tests of how MainActivity covers its content. Before each test the foreground flag
 * is cleared and setup creates, starts and resumes the activity. The keyguard and notification
 * shadows let each test lock the screen or post a notice first.
 */
package ca.bribefen.sealwire;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppForeground;

@RunWith(RobolectricTestRunner.class)
public final class MainActivityTest {
    private final KeyguardManager keyguard = RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class);
    private final NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        AppForeground.active = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void windowIsSecure() {
        // Masking with 8192, FLAG_SECURE, checks that one bit alone, whatever other window flags
        // are set.
        assertEquals(8192, activity.getWindow().getAttributes().flags & 8192);
    }

    @Test
    public void callOnLockedScreenCoversUntilTheTimedTaskFindsItUnlocked() {
        shadowOf(keyguard).setKeyguardLocked(true);
        // A RINGING intent on a locked screen must put a cover view directly under the content
        // view, mark the call active and pending, and ask to show over the lock screen and to turn
        // the screen on.
        controller.newIntent(new Intent("ca.bribefen.sealwire.RINGING"));
        View cover = activity.coverView;
        assertNotNull(cover);
        assertSame(activity.findViewById(android.R.id.content), cover.getParent());
        assertTrue(activity.callActive && activity.callPending);
        assertTrue(shadowOf(activity).getShowWhenLocked());
        assertTrue(shadowOf(activity).getTurnScreenOn());
        // While the call is active, focus leaves the cover on; the timed task takes it off once
        // the screen is unlocked.
        shadowOf(keyguard).setKeyguardLocked(false);
        activity.onWindowFocusChanged(true);
        assertSame(cover, activity.coverView);
        // Idling the main looper for 8 seconds runs the activity's posted timed task, which finds
        // the screen unlocked and removes the cover.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(activity.coverView);
        // A plain MAIN intent ends the call state and clears both flags.
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        assertFalse(activity.callActive || activity.callPending);
    }

    @Test
    public void pauseCoversAndResumeUncoversAndCancelsTheArrivalNotice() {
        // Notice 2 is posted first so the test can see resume cancel it.
        nm.notify(2, new Notification());
        controller.pause();
        assertFalse(AppForeground.active);
        assertNotNull(activity.coverView);
        controller.resume();
        assertTrue(AppForeground.active);
        assertNull(activity.coverView);
        assertNull(shadowOf(nm).getNotification(2));
        // On a locked screen resume keeps the cover; focus after unlocking takes it off.
        controller.pause();
        // Locking between pause and resume keeps the cover that pause added.
        shadowOf(keyguard).setKeyguardLocked(true);
        controller.resume();
        assertNotNull(activity.coverView);
        shadowOf(keyguard).setKeyguardLocked(false);
        activity.onWindowFocusChanged(true);
        assertNull(activity.coverView);
    }
}
