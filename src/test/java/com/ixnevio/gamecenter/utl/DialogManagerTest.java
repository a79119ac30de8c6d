/*
 * Tests DialogManager's progress and alert dialogs and IxnevioCustomProgressDialog on plain
 * Robolectric activities, reading texts through ResourceUtils ids. DialogManager holds a shown
 * dialog across calls, so each test dismisses what it shows. The tests cover reuse of a showing
 * progress, both alert listeners, rebuilding an alert for another activity, and the percent text.
 */
package com.ixnevio.gamecenter.utl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {
    /**
     * Built anew for each test, since JUnit creates one instance per test method.
     */
    private final Activity a = Robolectric.setupActivity(Activity.class);

    private String text(Dialog d, String id) {
        return ((TextView) d.findViewById(ResourceUtils.getId(a, id))).getText().toString();
    }

    @Test
    public void progressShowsOneAtATimeUntilDismissedOrCancelled() {
        DialogManager.showProgress(a, "Loading", true, true);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Loading", text(d, "ixnevio_tv_loading_msg"));
        d.onWindowFocusChanged(true); // starts the frame animation
        DialogManager.showProgress(a, "Other", true, true);
        // A progress that is already showing is kept: the second call brings no new dialog.
        assertSame(d, ShadowDialog.getLatestDialog());
        d.cancel();
        // Idling lets the cancellation finish, after which the next call builds a new progress.
        shadowOf(Looper.getMainLooper()).idle();
        DialogManager.showProgress(a, "Again", true, false);
        Dialog d2 = ShadowDialog.getLatestDialog();
        assertNotSame(d, d2);
        DialogManager.dismiss();
        assertFalse(d2.isShowing());
    }

    @Test
    public void alertShowsTextsAndCallsBothListeners() {
        List<String> clicks = new ArrayList<>();
        DialogManager.showDialog(a, "Title", "Body", "Yes", v -> clicks.add("yes"), "No", v -> clicks.add("no"));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Title", text(d, "ixnevio_dialog_title_textview"));
        assertEquals("Body", text(d, "ixnevio_dialog_message_textview"));
        assertEquals("Yes", text(d, "ixnevio_dialog_yes_button"));
        d.findViewById(ResourceUtils.getId(a, "ixnevio_dialog_yes_button")).performClick();
        d.findViewById(ResourceUtils.getId(a, "ixnevio_dialog_cancel_button")).performClick();
        // Both buttons call their listener, in click order.
        assertEquals(List.of("yes", "no"), clicks);
        DialogManager.dialogDismiss();
        assertFalse(d.isShowing());
    }

    @Test
    public void alertIsBuiltAgainForANewActivity() {
        ActivityController<Activity> rotated = Robolectric.buildActivity(Activity.class).setup();
        DialogManager.showDialog(rotated.get(), "Old", "", "Yes", null, "No", null);
        Dialog old = ShadowDialog.getLatestDialog();
        // The old alert belongs to a destroyed activity, so the next showDialog must build a fresh
        // one instead of reusing it.
        rotated.destroy(); // without dialogDismiss
        DialogManager.showDialog(a, "New", "", "Yes", null, "No", null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotSame(old, d);
        assertEquals("New", text(d, "ixnevio_dialog_title_textview"));
        DialogManager.dialogDismiss();
    }

    @Test
    public void customProgressShowsPercentOfMax() {
        IxnevioCustomProgressDialog d = IxnevioCustomProgressDialog.createDialog(a);
        d.show();
        d.setProgressMax(200);
        d.setProgress(50);
        shadowOf(Looper.getMainLooper()).idle();
        // 50 of a 200 maximum is 50 * 100 / 200 = 25 percent; the text is read after the main
        // looper has run.
        assertEquals("下载中... 25%", text(d, "ixnevio_progress_percent"));
        d.setProgressMax(100);
        d.dismiss();
    }
}
