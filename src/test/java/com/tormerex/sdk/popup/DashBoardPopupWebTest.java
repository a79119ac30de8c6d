/*
 * Robolectric tests of the dashboard web popup, run under the vi locale with a WebView shadow that
 * records the debugging switch. setUp opens the popup on a fresh activity with a detail URL and
 * user JSON. It keeps the window, its WebView and the first URL loaded into it, and the listener
 * writes each callback into events. The tests check the signed-request URL and its RSA encryption,
 * that JavaScript calls reach the listener only while the WebView shows the detail page's origin,
 * that a main-frame load error brings up a retry dialog, and that WebView debugging is set off.
 */
package com.tormerex.sdk.popup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.tormerex.sdk.R;
import com.tormerex.sdk.login.model.UserSdkInfo;
import com.tormerex.sdk.utils.EncryptorEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "vi", shadows = DashBoardPopupWebTest.DebugSwitch.class)
public class DashBoardPopupWebTest {
    private static final String PAGE = "https://dash.example/user";
    private final StringBuilder events = new StringBuilder();
    private PopupWindow window;
    private WebView web;
    private String url;

    @Before
    public void open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserSdkInfo info = new Gson().fromJson("{\"detail_url\":\"" + PAGE + "\"}", UserSdkInfo.class);
        DashBoardPopupWeb.getInstance().setWeb(activity, info, "{\"user_id\":\"7\"}")
                .setFunctionPopupWebListener(new DashBoardPopupWeb.OnFunctionPopupWebListener() {
                    public void onCloseFunctionWebListener() { events.append("close;"); }
                    public void onOpenFunctionWebListener(DashBoardPopupWeb.GifCodeOpenObecjt o) { events.append("open ").append(o.getUrl()).append(';'); }
                    public void onRetryFunctionWebListener() { events.append("retry;"); }
                });
        DashBoardPopupWeb.getInstance().showPopup();
        window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        web = window.getContentView().findViewById(R.id.webView);
        url = shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void loadsSignedRequestAndLanguage() throws Exception {
        // The URL is the detail page, followed by the encrypted request as signed_request and the
        // locale's language as lang. Here the language is vi, from the test qualifiers.
        assertTrue(url, url.startsWith(PAGE + "?signed_request=") && url.endsWith("&lang=vi"));
        String signed = url.substring(url.indexOf('=') + 1, url.indexOf("&lang="));
        // one RSA block under the popup's 1024-bit key
        assertEquals(128, Base64.decode(signed, Base64.DEFAULT).length);

        // the same encryption, under a key whose private half the test holds; longer than one block
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair keys = gen.generateKeyPair();
        // The 150 extra characters make the request longer than the 117 bytes that one block of a
        // 1024-bit key with PKCS#1 v1.5 padding can hold, so encryptData must split it into
        // several blocks.
        String request = "{\"user_id\":\"7\",\"token\":\"" + "t".repeat(150) + "\"}";
        byte[] sealed = Base64.decode(EncryptorEngine.encryptData(request,
                Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP)), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // Each 128-byte block is decrypted on its own and the pieces are concatenated in order,
        // which must give back the whole request.
        for (int i = 0; i < sealed.length; i += 128) {
            plain.write(cipher.doFinal(sealed, i, 128));
        }
        assertEquals(request, plain.toString("UTF-8"));
    }

    @Test
    public void pageCallsReachListenerOnlyFromItsOrigin() throws Exception {
        // The bridge registered as JavaScriptInterface is called by reflection, the way page
        // script would call it, with an action name and a JSON argument.
        Object js = shadowOf(web).getJavascriptInterface("JavaScriptInterface");
        Method call = js.getClass().getMethod("javaScriptInteract", String.class, String.class);
        call.setAccessible(true);
        call.invoke(js, "open", "{\"url\":\"https://gift.example/g\"}");
        // After the WebView loads a page on another host, close is ignored: no event is recorded
        // and the window stays open.
        web.loadUrl("https://evil.example/user");
        call.invoke(js, "close", null);
        assertEquals("open https://gift.example/g;", events.toString());
        assertTrue(window.isShowing());

        // A path under the detail page's origin is accepted again. close dismisses the window, and
        // retry still reaches the listener.
        web.loadUrl(PAGE + "/other");
        call.invoke(js, "close", null);
        call.invoke(js, "retry", null);
        assertEquals("open https://gift.example/g;close;retry;", events.toString());
        assertFalse(window.isShowing());
    }

    @Test
    public void loadErrorOffersRetry() {
        // onPageFinished leads to another URL being loaded, so the later reload of the original
        // URL shows up as a change.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertNotEquals(url, shadowOf(web).getLastLoadedUrl());
        // a failed image or favicon leaves the loaded page alone
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A main-frame error opens a dialog that cannot be cancelled. Its positive button reloads
        // the original URL and shows the progress view.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "no host"; }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, window.getContentView().findViewById(R.id.progressLoading).getVisibility());
    }

    private WebResourceRequest request(boolean mainFrame) {
        // The dynamic proxy answers getUrl with the page URL and every other call, including
        // isForMainFrame, with the mainFrame flag.
        return (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(url) : mainFrame);
    }

    @Test
    public void webDebuggingOnlyInDebuggableBuilds() {
        // The shadow recorded false, so the popup asked for debugging to be off. Null would mean
        // the popup never called the switch.
        assertEquals(Boolean.FALSE, DebugSwitch.enabled);
    }

    /** Records what the popup asks of WebView's remote debugging. */
    @Implements(WebView.class)
    public static class DebugSwitch extends ShadowWebView {
        /**
         * Null until the popup calls the switch. The field is static because the shadowed method
         * is static.
         */
        static Boolean enabled;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean on) {
            enabled = on;
        }
    }
}
