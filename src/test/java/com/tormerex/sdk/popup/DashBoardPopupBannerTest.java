/*
 * Robolectric tests of the dashboard banner popup. setUp serves two generated PNGs, one wide and
 * one tall, from a local HTTP server and feeds their URLs in as the banner list of the init
 * response. It then opens the popup on a fresh activity and takes the popup window from the
 * application shadow. The tests check that each banner is loaded and sized to the screen, and that
 * closing one shows the next after a delay. Closing the last banner calls the listener and
 * dismisses the window. The check box stores today's date to hide banners, and tapping the image
 * opens the banner's target.
 */
package com.tormerex.sdk.popup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.tormerex.sdk.R;
import com.tormerex.sdk.SohaSDK;
import com.tormerex.sdk.init.model.ResponseInit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DashBoardPopupBannerTest {
    private HttpServer server;
    private Activity activity;
    private PopupWindow window;
    /**
     * Counts calls to the close listener.
     */
    private int closed;

    @Before
    public void open() throws Exception {
        final byte[] wide = png(200, 100), tall = png(100, 200);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Any path other than /wide.png gets the tall image.
            byte[] b = ex.getRequestURI().getPath().equals("/wide.png") ? wide : tall;
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The first banner has type 3 with a web address as its target. The second has type 0 with
        // a package name.
        ResponseInit.Data data = new Gson().fromJson("{\"arrbanners\":["
                + "{\"img_url\":\"" + base + "/wide.png\",\"target_url\":\"https://news.example/a\",\"type\":3},"
                + "{\"img_url\":\"" + base + "/tall.png\",\"target_url\":\"com.other.game\",\"type\":0}]}", ResponseInit.Data.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SohaSDK.getInstance().init(activity, null);
        DashBoardPopupBanner.getInstance().setResponseInitData(data)
                .setOnActionDashBoardBannerListener(() -> closed++)
                .initBannerPopup(activity);
        window = shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    @After
    public void close() {
        server.stop(0);
    }

    private static byte[] png(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private View view(int id) {
        return window.getContentView().findViewById(id);
    }

    /**
     * Images load asynchronously, so this idles the main looper and sleeps 20 ms in a loop until
     * the image view is visible, failing after 10 seconds.
     */
    private ImageView loadedImage() throws InterruptedException {
        ImageView iv = (ImageView) view(R.id.iv_popup_banner);
        for (long end = System.currentTimeMillis() + 10000; iv.getVisibility() != View.VISIBLE; Thread.sleep(20)) {
            assertTrue("image not loaded", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return iv;
    }

    /**
     * Closes the current banner and advances the looper past the 1000 ms delay, so the next banner
     * is showing.
     */
    private void closeAndWait() {
        view(R.id.iv_close_banner).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void showsEachBannerSizedThenCloses() throws Exception {
        ImageView iv = loadedImage();
        assertEquals(200, ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth());
        // 320x470 screen: 90% of the width, height by the aspect ratio
        assertEquals(288, iv.getLayoutParams().width);
        // 320 × 0.9 = 288 wide, and 288 × 100 / 200 = 144 high.
        assertEquals(144, iv.getLayoutParams().height);

        // Closing hides the banner container at once. The next banner appears only once the full
        // 1000 ms has passed, which is checked at 999 ms and at 1000 ms.
        view(R.id.iv_close_banner).performClick();
        assertEquals(View.INVISIBLE, view(R.id.ll_soha_banner).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(View.INVISIBLE, view(R.id.ll_soha_banner).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.VISIBLE, view(R.id.ll_soha_banner).getVisibility());
        iv = loadedImage();
        assertEquals(100, ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth());
        // too tall: held to the screen height less its margin (470 - 20% - 200), width by ratio
        assertEquals(176, iv.getLayoutParams().height);
        // 470 × 0.8 − 200 = 176 high, and 176 × 100 / 200 = 88 wide.
        assertEquals(88, iv.getLayoutParams().width);

        // Closing the last banner calls the listener once and dismisses the window.
        assertEquals(0, closed);
        view(R.id.iv_close_banner).performClick();
        assertEquals(1, closed);
        assertFalse(window.isShowing());
    }

    @Test
    public void checkBoxHidesBannerForToday() {
        view(R.id.iv_check_show_banner).performClick();
        // The hide preference stores today's date as a yyyyMMdd number, and a second click sets it
        // back to 0.
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        assertEquals(today, PreferenceManager.getDefaultSharedPreferences(activity).getInt("PREF_HIDE_BANNER_SOHA", -1));
        view(R.id.iv_check_show_banner).performClick();
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getInt("PREF_HIDE_BANNER_SOHA", -1));
    }

    @Test
    public void imageOpensItsTarget() {
        // The type 3 banner opens its target with ACTION_VIEW. After moving on to the type 0
        // banner, its package name is turned into a market details URI.
        view(R.id.iv_popup_banner).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://news.example/a", web.getDataString());

        closeAndWait();
        view(R.id.iv_popup_banner).performClick();
        assertEquals("market://details?id=com.other.game", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
