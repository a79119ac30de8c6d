/*
 * Robolectric tests for the notification helpers. They cover posting a notification under an id,
 * the broadcast receiver that turns a broadcast into a notification unless the app's own activity
 * is on top, the button of the settings dialog on older Android levels, and the preference store.
 * Each test uses the application and shadow notification manager held in the fields below. A
 * notification posted earlier in the same test therefore still counts in nm.size().
 */
package com.ixnevio.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * JUnit builds a new test instance for each test, and Robolectric sets up a new application
     * for it, so these two fields are fresh in every test.
     */
    private final Application c = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager nm =
            shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void sendNotificationPostsContentUnderId() {
        NotificationUtl.SendNotification(c, "Castle ready", 42);
        Notification n = nm.getNotification(42);
        assertEquals("Castle ready", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Game Center", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The content intent is read back through the PendingIntent's shadow, and its component
        // must be the class named by PATH_ACTIVITY.
        assertEquals(NotificationUtl.PATH_ACTIVITY,
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void broadcastBecomesNotificationUnlessAppOnTop() {
        // A preference stored under the broadcast's title is expected to be gone after the
        // notification is posted, as the containsKey check below shows.
        SharePreferenceUtl.putValue(c, "T", "kept");
        Intent i = new Intent("com.ixnevio.notification").putExtra("title", "T").putExtra("content", "Hi");
        c.sendBroadcast(i);
        // Broadcasts are delivered on the main looper, so it must be idled before the receiver's
        // effects can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, nm.size());
        assertEquals("Hi", nm.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertFalse(SharePreferenceUtl.getKeyValues(c).containsKey("T"));

        // A running task whose top activity is the app's own PATH_ACTIVITY makes the receiver post
        // nothing. The count stays at the 1 left by the first broadcast.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(c.getPackageName(), NotifBroadCast.PATH_ACTIVITY);
        shadowOf((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        c.sendBroadcast(i);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, nm.size());
    }

    @Test
    public void settingsButtonOpensThisAppsPageBelowAndroid8() {
        Activity a = Robolectric.setupActivity(Activity.class);
        // The app-details settings intent is registered with the shadow package manager as a
        // default match, so a lookup of that intent finds an activity.
        Intent details = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + c.getPackageName()));
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.isDefault = true;
        shadowOf(c.getPackageManager()).addResolveInfoForIntent(details, settings);
        NotificationUtl.OpenNotificationSetting(a);
        // SDK_INT is lowered to N_MR1 only around the button click, so the click takes the branch
        // for levels below Android 8. The finally block puts the real level back for later tests.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Only the data URI is compared, which is package: followed by the app's package name.
        assertEquals(details.getData(), shadowOf(a).getNextStartedActivity().getData());
    }

    @Test
    public void preferenceValues() {
        // showFirstDialog reads a boolean flag that reads false before anything is stored and true
        // after putValue stores true under the same key.
        assertFalse(SharePreferenceUtl.showFirstDialog(c, "notify"));
        SharePreferenceUtl.putValue(c, "notify", true);
        assertTrue(SharePreferenceUtl.showFirstDialog(c, "notify"));
        assertNull(SharePreferenceUtl.getFirstInstallValue(c, "ver"));
        SharePreferenceUtl.putFirstInstallValue(c, "ver", "1");
        assertEquals("1", SharePreferenceUtl.getFirstInstallValue(c, "ver"));
        // getKeyValues returns the stored entries as a map, so a value put under any key shows up
        // there until clear empties it.
        SharePreferenceUtl.putValue(c, "1700000000000", "Attack");
        assertEquals("Attack", SharePreferenceUtl.getKeyValues(c).get("1700000000000"));
        SharePreferenceUtl.clear(c);
        assertTrue(SharePreferenceUtl.getKeyValues(c).isEmpty());
        SharePreferenceUtl.putNUMValue(c, 3);
        assertEquals(3, SharePreferenceUtl.getNUMValue(c));
        // clearNum brings the stored number back to 0.
        SharePreferenceUtl.clearNum(c);
        assertEquals(0, SharePreferenceUtl.getNUMValue(c));
    }
}
