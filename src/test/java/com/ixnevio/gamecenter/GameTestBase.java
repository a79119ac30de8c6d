package com.ixnevio.gamecenter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.ixnevio.gamecenter.DB.DatabaseManager;
import com.ixnevio.push.job.JobServiceHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.GameServer;

/** Starts GameServer on a free port and points the manifest's addresses at it. */
public abstract class GameTestBase {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    GameServer server;
    /**
     * Indexes of Unity log lines that await() has already returned; JUnit makes a new instance per
     * test, so it starts empty each time.
     */
    private final Set<Integer> used = new HashSet<>();

    @Before public void startServer() throws Exception {
        // JobServiceHelper's and DatabaseManager's singletons outlive a test's Application: start without them.
        ReflectionHelpers.setStaticField(JobServiceHelper.class, "mCallback", null);
        ReflectionHelpers.setStaticField(JobServiceHelper.class, "helper", null);
        ReflectionHelpers.setStaticField(DatabaseManager.class, "db", null);
        server = new GameServer(tmp.getRoot());
        // Port 0 lets the server pick a free port, which start returns.
        int port = server.start(0);
        Bundle meta = meta();
        for (String k : meta.keySet()) {
            Object v = meta.get(k);
            if (v instanceof String) meta.putString(k, ((String) v).replace("127.0.0.1:18080", "127.0.0.1:" + port));
        }
    }

    @After public void stopServer() {
        server.stop();
    }

    /**
     * Returns the metadata bundle of the package info the shadow package manager keeps, so edits
     * made here are seen when the app reads its metadata later.
     */
    static Bundle meta() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        // Runs the work the click posted to the main looper before the caller checks its effects.
        idle();
    }

    /** Launches the app as the launcher does. */
    static Activity launch() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(IxnevioPermissionActivity.class, i).setup().get();
    }

    /** Answers the pending permission request as the system does after the user's choice. */
    static String answer(Activity a, boolean grant) {
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, r.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {grant ? 0 : -1});
        // dispatchRequestPermissionsResult is not public, so it is called by reflection; it hands
        // the result to the activity's onRequestPermissionsResult under the same request code.
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, r.requestCode), ClassParameter.from(Intent.class, data));
        idle();
        return r.requestedPermissions[0];
    }

    static GameCenterActivity game() {
        return Robolectric.buildActivity(GameCenterActivity.class).setup().get();
    }

    /** Waits for a request to path whose parameter key has value; returns its parameters. */
    java.util.Map<String, String> got(String path, String key, String value) throws InterruptedException {
        for (int t = 0; t < 200; t++) {
            // A request without the key gives null, which value.equals does not match.
            for (java.util.Map<String, String> g : server.got(path)) if (value.equals(g.get(key))) return g;
            Thread.sleep(50);
        }
        fail("nothing at " + path);
        // Never reached, since fail throws; the compiler still needs a return.
        return null;
    }

    /** Waits for the next message to Unity whose key starts with key; returns its value. */
    String await(String key) throws InterruptedException {
        // Any key starting with this prefix matches, so await("record_vedio") would also take
        // record_vedio_sucess.
        String prefix = Basic.UNITY_OBJECT + "." + key;
        for (int t = 0; t < 200; t++) {
            // Idled on each pass so messages the app posted to the main looper get logged.
            idle();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UnityPlayer.TAG);
            for (int i = 0; i < logs.size(); i++) {
                String m = logs.get(i).msg;
                // used.add is true only for an index not returned before; the value is the text
                // after the first ": ".
                if (m.startsWith(prefix) && used.add(i)) return m.substring(m.indexOf(": ") + 2);
            }
            Thread.sleep(50);
        }
        fail("no " + key);
        return null;
    }
}
