/*
 * Shows a full-screen popup holding a WebView. The WebView loads the user's detail URL with an
 * encrypted signed request and the current language appended. Pages talk back through a JavaScript
 * bridge: after each page finishes, a global AppSDKexecute function is injected that forwards to
 * javaScriptInteract. That method runs on the UI thread and acts only when the WebView's current
 * origin matches the origin of the URL first loaded. Callers chain getInstance().setWeb(...),
 * optionally setFunctionPopupWebListener, then showPopup, which reads the activity, user info and
 * signed request stored by setWeb.
 */
package com.tormerex.sdk.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tormerex.sdk.R;
import com.tormerex.sdk.base.SohaOnClickListener;
import com.tormerex.sdk.login.model.UserSdkInfo;
import com.tormerex.sdk.utils.Alog;
import com.tormerex.sdk.utils.EncryptorEngine;
import com.tormerex.sdk.utils.LocaleManager;
import com.tormerex.sdk.utils.SohaDialog;

import java.util.Locale;

public class DashBoardPopupWeb implements View.OnClickListener {
    private static final String TAG = DashBoardPopupWeb.class.getSimpleName();
    /**
     * Bridge method names are matched with contains, so any name holding one of these words
     * selects that action.
     */
    private static final String WEB_CLOSE = "close";
    private static final String WEB_OPEN = "open";
    private static final String WEB_RETRY = "retry";

    private View popupView;
    private WebView webView;
    private ProgressBar progressLoading;
    private UserSdkInfo resUserInfo;
    /**
     * Holds the raw value from setWeb until showPopup replaces it with the prefixed, encrypted
     * query parameter.
     */
    private String signedRequest;
    /**
     * Origin of the URL passed to setUpWebView, compared on each bridge call against the page
     * currently shown.
     */
    private String pageOrigin;

    private PopupWindow popupDashBoard;
    private OnFunctionPopupWebListener popupWebListener;

    private static DashBoardPopupWeb dashBoardPopupWeb;
    private Activity activity;


    public static DashBoardPopupWeb getInstance() {
        if (dashBoardPopupWeb == null) {
            dashBoardPopupWeb = new DashBoardPopupWeb();
        }
        return dashBoardPopupWeb;
    }

    /**
     * Must be called before showPopup, which dereferences activity and resUserInfo and reads
     * signedRequest.
     */
    public DashBoardPopupWeb setWeb(Activity activity, UserSdkInfo resUserInfo, String signedRequest) {
        this.activity = activity;
        this.resUserInfo = resUserInfo;
        this.signedRequest = signedRequest;
        return dashBoardPopupWeb;
    }

    public DashBoardPopupWeb setFunctionPopupWebListener(OnFunctionPopupWebListener popupWebListener) {
        this.popupWebListener = popupWebListener;
        return dashBoardPopupWeb;
    }

    public void hidePopup() {
        if (popupDashBoard != null) {
            popupDashBoard.getContentView().setVisibility(View.GONE);
        }
    }

    /**
     * Unlike hidePopup, this detaches the window and drops the reference; the dismiss listener
     * then stops any load in progress.
     */
    public void dismissPopup() {
        if (popupDashBoard != null && popupDashBoard.isShowing()) {
            popupDashBoard.dismiss();
            popupDashBoard = null;
        }
    }


    public void showPopup() {
        Alog.LogE(TAG, "showPopup");
        View rootView = activity.findViewById(android.R.id.content);
        if (rootView == null) {
            rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.soha_popup_web, activity.findViewById(R.id.rl_banner));

        webView = popupView.findViewById(R.id.webView);
        progressLoading = popupView.findViewById(R.id.progressLoading);
        // The WebView stays hidden behind the progress bar until onPageFinished reveals it.
        webView.setVisibility(View.GONE);
        popupDashBoard = new PopupWindow();
        popupDashBoard.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupDashBoard.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupDashBoard.setContentView(popupView);
        popupDashBoard.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        popupDashBoard.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        Alog.LogE(TAG, "detailUrl: " + resUserInfo.getDetailUrl());
        // Overwrites the field, so setWeb must supply a fresh raw value before every showPopup.
        // The value is encrypted by EncryptorEngine with the embedded constant string.
        signedRequest = "signed_request=" + EncryptorEngine.encryptData(signedRequest,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCU+1bLfPmcY7qrF/dTbAtuJlv4R/FVc1WEH9HKU0jQjX/n/db9vz/x0i3te/bKLNEcwUhBu+PWPnOt/qVURG9BUT6RsCRFUn0CyGiUKoy45o9K/mJAHmbrNtrUB6ckrYLF75Y50nUNsBVHUDw8yQymmiOBT1gc/KM5s1xTz44LMwIDAQAB");
        String lang = LocaleManager.getInstance().getLanguage(activity);
        // Final form: detailUrl?signed_request=<encrypted>&lang=<language>.
        setUpWebView(resUserInfo.getDetailUrl() + "?" + signedRequest + "&lang=" + lang);

        // Replaces the empty dismiss listener set above.
        popupDashBoard.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (webView != null) {
                    webView.stopLoading();
                }
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setUpWebView(final String url) {
        // Recorded before loading so the bridge can compare later navigations against it.
        pageOrigin = originOf(url);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is turned on only when the host app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // Exposes the bridge to page scripts under the global name JavaScriptInterface, which the
        // injected AppSDKexecute function calls.
        webView.addJavascriptInterface(new JavaScriptInterface(), "JavaScriptInterface");
        webView.loadUrl(url);
        webView.setVisibility(View.INVISIBLE);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setSupportZoom(false);
        if (url != null) {
            Log.e("URL_WEBVIEW", url + " ");
        }
        // Replaces the plain WebViewClient set earlier; this client drives error handling, reveal
        // and script injection.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of images, scripts and other subresources are ignored; only a failed
                // main page shows the dialog.
                if (!request.isForMainFrame()) {
                    return;
                }
                SohaDialog.showDialog(activity, activity.getString(R.string.soha_error_generic),
                        activity.getString(R.string.soha_cancel), activity.getString(R.string.soha_try_again), new SohaOnClickListener() {
                            @Override
                            public void onClick() {
                                // Cancel finishes the host activity, not just the popup.
                                activity.finish();
                            }
                        }, new SohaOnClickListener() {
                            @Override
                            public void onClick() {
                                // Retries the url passed to setUpWebView, not a later navigation,
                                // since the callbacks' own url parameters do not reach this code.
                                webView.setVisibility(View.GONE);
                                progressLoading.setVisibility(View.VISIBLE);
                                webView.loadUrl(url);
                            }
                        }).setCancelable(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.setVisibility(View.VISIBLE);
                progressLoading.setVisibility(View.GONE);
                // Runs after every finished page, so each newly loaded page gets its own
                // AppSDKexecute function.
                webView.loadUrl("javascript:function AppSDKexecute(method,value) {JavaScriptInterface.javaScriptInteract(method,value);}");
            }

        });
    }

    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        return uri.getScheme().toLowerCase(Locale.US) + "://"
                + uri.getHost().toLowerCase(Locale.US) + ":" + uri.getPort();
    }

    /**
     * Its methods are called from a WebView background thread, so all work is posted to the UI
     * thread, where getUrl and dismiss must run.
     */
    private class JavaScriptInterface {
        @JavascriptInterface
        public void javaScriptInteract(final String method, final String value) {
            Alog.LogE(TAG, "javaScriptInteract: " + method + " - " + value);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String currentOrigin = webView != null ? originOf(webView.getUrl()) : null;
                    // Drops the call when the page now shown has a different origin from the first
                    // URL, has none, or sends no method name.
                    if (currentOrigin == null || !currentOrigin.equals(pageOrigin) || method == null) {
                        return;
                    }
                    // Checked in this order, so a name containing both close and open is treated
                    // as close.
                    if (method.contains(WEB_CLOSE)) {
                        dismissPopup();
                        if (popupWebListener != null) {
                            popupWebListener.onCloseFunctionWebListener();
                        }
                    } else if (method.contains(WEB_OPEN)) {
                        if (popupWebListener != null) {
                            // The value is parsed as JSON with url and backup fields before it is
                            // handed to the listener; nothing is parsed when no listener is set.
                            GifCodeOpenObecjt codeObecjt = new Gson().fromJson(value, GifCodeOpenObecjt.class);
                            popupWebListener.onOpenFunctionWebListener(codeObecjt);
                        }
                    } else if (method.contains(WEB_RETRY)) {
                        dismissPopup();
                        if (popupWebListener != null) {
                            popupWebListener.onRetryFunctionWebListener();
                        }
                    }
                }
            });

        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Close and retry are delivered after the popup is dismissed; open leaves the popup showing.
     */
    public interface OnFunctionPopupWebListener {
        void onCloseFunctionWebListener();

        void onOpenFunctionWebListener(GifCodeOpenObecjt gifCodeObject);

        void onRetryFunctionWebListener();
    }

    /**
     * Payload of the open call, filled by Gson from the JSON keys "url" and "backup".
     */
    public class GifCodeOpenObecjt {
        @SerializedName("url")
        private String url;
        @SerializedName("backup")
        private String backup;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBackup() {
            return backup;
        }

        public void setBackup(String backup) {
            this.backup = backup;
        }
    }
}
