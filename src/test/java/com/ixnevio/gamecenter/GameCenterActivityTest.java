/*
 * Robolectric tests that drive GameCenterActivity's entry points as the game side calls them and
 * check what comes back. Most calls are followed by await on a reply key, whose returned text is
 * compared or parsed as JSON, and got checks the fields that a request to the test server carried.
 * They cover the permission screen, the debug panel, login and logout, server data, purchases
 * gated by the fetched goods lists, reports, device calls and dynamic updates. logs counts the
 * ShadowLog lines of a tag that contain a fragment, for calls whose only trace is a log line.
 */
package com.ixnevio.gamecenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.Button;

import com.ixnevio.gamecenter.utl.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GameCenterActivityTest extends GameTestBase {

    /**
     * The common start for tests that need a signed-in user; the login_success reply shows that
     * login finished.
     */
    GameCenterActivity loggedIn() throws Exception {
        GameCenterActivity g = game();
        g.login("13");
        await("login_success");
        return g;
    }

    static int logs(String tag, String part) {
        int n = 0;
        // Counts matches instead of checking that one exists, so a test can prove a call logged
        // exactly once or was refused without logging.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(tag)) if (l.msg.contains(part)) n++;
        return n;
    }

    @Test public void refusingAPermissionLeadsToTheExitDialog() {
        Activity screen = launch();
        // The positive button starts the permission request, which answer then refuses.
        click(DialogInterface.BUTTON_POSITIVE);
        answer(screen, false);
        click(DialogInterface.BUTTON_NEGATIVE); // the settings offer: "Hủy"
        assertEquals("Lưu ý", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(screen.isFinishing()); // the way into the game finishes the screen
    }

    @Test public void anInterruptedRequestOrARotationKeepsThePermissionFlowGoing() {
        ActivityController<IxnevioPermissionActivity> c = Robolectric.buildActivity(IxnevioPermissionActivity.class).setup();
        click(DialogInterface.BUTTON_POSITIVE);
        // the system cancels the request: empty arrays count as a refusal
        c.get().onRequestPermissionsResult(10001, new String[0], new int[0]);
        assertEquals("Đồng ý", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()); // the settings offer
        // rotated, refused again, then everything allowed in the settings page
        IxnevioPermissionActivity screen = c.recreate().get();
        answer(screen, false);
        click(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The settings page returns RESULT_CANCELED after everything is granted, so the screen
        // must check the permissions again instead of trusting the result code.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing()); // on into the game
    }

    @Test public void debugPanelButtonsRunTheirCalls() throws Exception {
        // Turns on debug mode through the metadata so the panel's buttons are there to click.
        meta().putString("DEBUG_MODE", "true");
        new File(tmp.getRoot(), "dynamic/GameRes").mkdirs();
        // Sends the JDK's plain HTTP traffic through the test server as a proxy; the port is the
        // part of server.base() after the last colon.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", server.base().replaceAll(".*:", ""));
        try {
            GameCenterActivity g = game();
            String[] ids = {"login", "server", "quickLogin", "dynamicupdate", "updatedown", "payment",
                    "maintainNotice", "udppush", "accountcenter", "entergame"};
            // keys matches ids by index; null means that button gives no reply to wait for.
            String[] keys = {"login_success", "get_server_list_success", "auth_success", "get_dynamic_update_success",
                    "get_dynamic_update_success", null, null, "auth_logout", null, "record_vedio"};
            for (int i = 0; i < ids.length; i++) {
                Button b = g.findViewById(ResourceUtils.getId(g, ids[i]));
                // performClick returns true only when a click listener ran, so every button must
                // be wired.
                assertTrue(ids[i], b.performClick());
                if (keys[i] != null) await(keys[i]);
            }
            // The payment button was pressed before any goods list was fetched, so it shows this
            // toast.
            assertTrue(ShadowToast.showedToast("Không có thông tin danh sách vật phẩm, hãy lấy danh sách trước"));
            // One of the buttons must have left a pending JobScheduler job with id 0.
            assertNotNull(((JobScheduler) g.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(0));
        } finally {
            // Clearing the properties in finally keeps the proxy out of later tests even when an
            // assert fails.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test public void loginAndLogout() throws Exception {
        GameCenterActivity g = loggedIn();
        // Blocks the stored user id on the server, so the next login is refused.
        server.block(g.getSharedPreferences("soha_sdk", 0).getString("user_id", null));
        g.loginEx("13", 1);
        await("login_failed");
        idle();
        // idle lets queued UI work run so the failure toast exists before it is read.
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("bị khóa"));
        g.isLogin();
        assertEquals("false", await("auth_status"));
        g.loginout();
        await("auth_logout");
    }

    @Test public void serverDataReachesUnity() throws Exception {
        GameCenterActivity g = loggedIn();
        String uid = g.mPlatformUserId;
        g.loginServer("10001");
        assertEquals("10001", new JSONObject(await("auth_success")).getString("sid"));
        // The device report sent to the server must carry the same sid.
        got("/device_info", "sid", "10001");
        g.getServerList();
        JSONObject list = new JSONObject(await("get_server_list_success"));
        assertEquals("10001", list.getString("last_server_id"));
        assertEquals(2, list.getJSONArray("servers").length());
        g.updateInfo();
        assertEquals(uid, new JSONObject(await("user_info")).getString("user_id"));
        g.getPlatform();
        assertEquals("soha", await("get_platform_success"));
        g.getPlatformUserId();
        assertEquals(uid, await("get_platform_userid_success"));
        g.getMaintainNotice();
        assertEquals(server.notice, new JSONObject(await("get_maintainnotice")).getString("content"));
        g.getGoodsList();
        assertEquals("sg274_60", new JSONArray(await("pay_goods_list:")).getJSONObject(0).getString("id"));
        g.getGoodsList_pro();
        assertEquals("sg274_sp_20", new JSONArray(await("pay_goods_list_pro")).getJSONObject(0).getString("id"));
        // failures
        g.loginServer("99999");
        await("auth_failed");
        // The missing path makes the server answer 404, and the failure must also be reported to
        // /error_log.
        g.mServerListUrl = server.base() + "/missing";
        g.getServerList();
        await("get_server_list_failed");
        got("/error_log", "error_code", "404");
    }

    @Test public void buyReachesBillingOnlyForABuyableItemOfTheList() throws Exception {
        GameCenterActivity g = loggedIn();
        g.buy("sg274_60");
        // Before the list is fetched, buy shows a toast and does not reach billing.
        assertEquals("Không có thông tin danh sách vật phẩm, hãy lấy danh sách trước", ShadowToast.getTextOfLatestToast());
        g.getGoodsList();
        g.getGoodsList_pro();
        await("pay_goods_list:");
        await("pay_goods_list_pro");
        g.buy("sg274_60");
        g.buy_pro("sg274_sp_20", "x");
        // Both listed items reached billing, which leaves two unpaid log lines.
        assertEquals(2, logs("SohaSDK", "unpaid"));
        g.buy_pro("sg274_sp_50", "x");
        // An id that is not on the pro list gets a toast, and the unpaid count stays at two.
        assertEquals("Không thể nạp mốc này, hãy liên hệ CSKH!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, logs("SohaSDK", "unpaid"));
        // calls from Unity's thread run later on the UI thread, each with its own argument
        Thread unity = new Thread(() -> { g.loginServer("10001"); g.buy("sg274_300"); });
        unity.start();
        // join only waits for the other thread; the calls it queued still need await to run on the
        // UI thread.
        unity.join();
        assertEquals("10001", new JSONObject(await("auth_success")).getString("sid"));
        assertEquals(3, logs("SohaSDK", "unpaid"));
    }

    @Test public void reportsArrive() throws Exception {
        GameCenterActivity g = loggedIn();
        g.loginServer("10002");
        g.gameRoleInfo("r1", "Kiếm Khách", "12", "2", "S2", "ex", "1700000000");
        // The role report carries the sid chosen by the loginServer call above.
        assertEquals("10002", got("/role_info", "rolename", "Kiếm Khách").get("sid"));
        g.levelUp("13");
        assertEquals(1, logs("SohaSDK", "role=r1 name=Kiếm Khách level=13"));
        g.enterGame("r1", "Kiếm Khách", "13", "2", "S2", "t", "g", "p", "pn", "100", "3", "1700000000");
        g.createRole("r2", "Đao", "t", "g", "1", "2", "S2", "1700000001", "ex");
        // enterGame and createRole each log one roleId line under YKLog.
        assertEquals(2, logs("YKLog", "roleId:r"));
        g.payGameRoleInfo("100", "3", "pay");
        assertEquals("100", g.gameMoney);
        g.tutorialFinish();
        assertEquals(1, logs("SohaSDK", "trackingTutorial"));
        g.gameStepInfo("5");
        got("/step_info", "step", "5");
        g.gameStepInfoFlag("6", "done");
        assertEquals("done", got("/step_info", "step", "6").get("flag"));
    }

    @Test public void miscCalls() throws Exception {
        GameCenterActivity g = game();
        g.sharePlatform("t", "m", "/p.png");
        await("share_success");
        g.setClipboard("mã 123");
        assertEquals("mã 123", ((ClipboardManager) g.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString());
        // getBattery reads this sticky broadcast back, so the level 57 comes from here.
        g.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
        g.getBattery();
        assertEquals("57", new JSONObject(await("current_battery")).getString("level"));
        g.getMemory();
        assertTrue(new JSONObject(await("get_memory")).has("total"));
        g.haveCutout();
        assertEquals("false", await("have_cutout"));
        g.showExit();
        await("show_exit");
        g.exit();
        assertTrue(g.isFinishing());

        // exit finished the previous instance, so each later part builds a fresh activity.
        g = game();
        g.restartApplication();
        // restartApplication goes back to the permission screen and finishes this activity.
        assertEquals(IxnevioPermissionActivity.class.getName(),
                shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        assertTrue(g.isFinishing());

        g = game();
        File cached = new File(g.getFilesDir(), "zhidian/" + g.getPackageName() + "/GameRes/a.txt");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[] {1});
        g.clearUpdateCache();
        // The cache is cleared in the background; polls up to 100 times every 50 ms, idling the
        // looper, until the activity finishes.
        for (int t = 0; t < 100 && !g.isFinishing(); t++) { Thread.sleep(50); idle(); }
        assertFalse(cached.exists());
        assertTrue(g.isFinishing());
    }

    @Test public void dynamicUpdateDownloadsNewFilesOnce() throws Exception {
        File res = new File(tmp.getRoot(), "dynamic/Res1");
        res.mkdirs();
        Files.write(new File(res, "a.txt").toPath(), "alpha".getBytes());
        Files.write(new File(res, "b.bin").toPath(), new byte[300]);
        GameCenterActivity g = game();
        g.getDynamicUpdate("Res1");
        // 305 is the 5 bytes of "alpha" plus the 300 zero bytes of b.bin.
        assertEquals("305", await("get_dynamic_update_total_size"));
        g.downDynamicUpdate();
        // The first progress reply is skipped, and the next one must read 100 per cent.
        await("get_dynamic_update_per");
        assertEquals("100", await("get_dynamic_update_per"));
        await("get_dynamic_update_success");
        // Downloaded files land directly under zhidian and the package name, not in a Res1 folder.
        File dir = new File(g.getFilesDir(), "zhidian/" + g.getPackageName());
        assertEquals("alpha", new String(Files.readAllBytes(new File(dir, "a.txt").toPath())));
        assertEquals(300, new File(dir, "b.bin").length());
        g.getDynamicUpdate("Res1");
        // With both files already present, a second check ends in success without another download
        // call.
        await("get_dynamic_update_success");
        // files removed by the cache clean are offered again
        g.clearUpdateCache();
        for (int t = 0; t < 100 && !g.isFinishing(); t++) { Thread.sleep(50); idle(); }
        g = game();
        g.getDynamicUpdate("Res1");
        assertEquals("305", await("get_dynamic_update_total_size"));
        g.getDynamicUpdate("Nope");
        await("get_dynamic_update_failed");
    }
}
