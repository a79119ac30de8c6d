/*
 * Walks one SinglePermissionRequest through its paths for RECORD_AUDIO: already granted,
 * requested, denied with a rationale, denied without one and sent to settings, granted on return,
 * and finally used from a second activity. The shadow application's grant and deny and the package
 * manager's rationale flag choose each path. The callback writes accept or step:code into a list
 * whose contents are asserted after each step.
 */
package com.ixnevio.gamecenter.utl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class SinglePermissionRequestTest {

    private void click(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void requestFollowsGrantDenialRationaleAndSettings() throws Exception {
        Field f = SinglePermissionRequest.class.getDeclaredField("singleInstance");
        f.setAccessible(true);
        f.set(null, null); // the instance lives for the process; start from a fresh one
        Activity a = Robolectric.setupActivity(Activity.class);
        List<String> got = new ArrayList<>();
        SinglePermissionRequest r = SinglePermissionRequest.getInstance(a, new SinglePermissionRequest.PermissionCallBack() {
            public void accept() { got.add("accept"); }
            public void reject(int step, int code) { got.add(step + ":" + code); }
        });
        String p = Manifest.permission.RECORD_AUDIO;
        ShadowApplication app = shadowOf(a.getApplication());
        ShadowActivity sa = shadowOf(a);

        app.grantPermissions(p);
        // With the permission held, request accepts at once without asking the system.
        r.request(7, p);
        assertEquals(List.of("accept"), got);

        app.denyPermissions(p);
        // Once the permission is denied, request asks the activity for it under the given request
        // code.
        r.request(7, p);
        assertEquals(p, sa.getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(7, sa.getLastRequestedPermission().requestCode);

        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        // A denial while a rationale should be shown opens an explanation dialog; its negative
        // button rejects with step 1001 and the request code.
        r.onRequestPermissionsResult(7, new String[]{p}, new int[]{-1});
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rationale.isShowing());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1001:7", got.get(1));

        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(p, false);
        // Without a rationale, a second, different dialog appears; its positive button opens this
        // app's details page in system settings, for a result under code 7.
        r.onRequestPermissionsResult(7, new String[]{p}, new int[]{-1});
        assertNotSame(rationale, ShadowAlertDialog.getLatestAlertDialog());
        click(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult s = sa.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, s.intent.getAction());
        assertEquals("package:" + a.getPackageName(), s.intent.getDataString());
        assertEquals(7, s.requestCode);

        app.grantPermissions(p);
        // Coming back from settings with the permission now granted ends in accept.
        r.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals(List.of("accept", "1001:7", "accept"), got);

        // a recreated activity asks with its own callback
        Activity b = Robolectric.setupActivity(Activity.class);
        List<String> got2 = new ArrayList<>();
        SinglePermissionRequest r2 = SinglePermissionRequest.getInstance(b, new SinglePermissionRequest.PermissionCallBack() {
            public void accept() { got2.add("accept"); }
            public void reject(int step, int code) { got2.add(step + ":" + code); }
        });
        app.denyPermissions(p);
        // The request is recorded on b, so the instance now works with the new activity and
        // callback.
        r2.request(8, p);
        assertEquals(8, shadowOf(b).getLastRequestedPermission().requestCode);
        r2.onRequestPermissionsResult(8, new String[]{p}, new int[]{0});
        // The grant reaches the new callback.
        assertEquals(List.of("accept"), got2);
    }
}
