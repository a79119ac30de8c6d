/*
 * Shows a full-screen popup that displays a list of image banners from ResponseInit.Data one at a
 * time, and lets the user tap a banner to open its target. The banners are taken in order:
 * initBannerPopup loads index 0. Each close advances countNextBanners and, after a one-second
 * delay, the shared Runnable loads the next banner. After the last banner the popup is dismissed
 * and the listener is notified. Callers use the shared singleton and must call setResponseInitData
 * before initBannerPopup, because the data field is read there. Glide fetches each image, and
 * setSizeBitmap sizes the ImageView to fit the screen before showing it.
 */
package com.tormerex.sdk.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tormerex.sdk.R;
import com.tormerex.sdk.init.model.ResponseInit;
import com.tormerex.sdk.utils.Alog;
import com.tormerex.sdk.utils.PrefUtils;
import com.tormerex.sdk.utils.Utils;

public class DashBoardPopupBanner implements View.OnClickListener {
    private static final String TAG = DashBoardPopupBanner.class.getSimpleName();
    /**
     * Values of BannersObject.getType() handled by onClickImageBanner; any other type makes a
     * banner tap do nothing.
     */
    private static final int STYLE_SOHACARE = 0;
    private static final int STYLE_FACEBOOK = 1;
    private static final int STYLE_MESSAGE = 2;
    private static final int STYLE_BROWSER = 3;

    private View popupView;

    private RelativeLayout rlBanner;
    private LinearLayout llSohaBanner;
    private ImageView ivPopupBanner;
    private ImageView ivCloseBanner;
    private ProgressBar pbLoadBanner;
    private TextView tvContentBanner;
    private ImageView ivCheckShowBanner;
    private LinearLayout llTitleBarBanner;

    private PopupWindow popupDashBoard;
    private OnActionDashBoardBannerListener boardBannerListener;
    /**
     * Index of the banner on screen, advanced by onClickCloseBanner and compared against
     * countBanners, the list size captured once in initBannerPopup.
     */
    private int countNextBanners;
    private int countBanners;
    private ResponseInit.Data data;
    private static DashBoardPopupBanner dashBoardPopupBanner;
    private Activity activity;
    private ResponseInit.BannersObject bannersImageObject;
    private Handler handler = new Handler();
    /**
     * Posted by onClickCloseBanner one second after a close; by then countNextBanners already
     * points at the next banner, and the banner box is made visible again before loading it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            llSohaBanner.setVisibility(View.VISIBLE);
            bannersImageObject = data.getArrbanners().get(countNextBanners);
            loadBannerImage(bannersImageObject);
        }
    };


    /**
     * Lazily creates the one shared instance; each setter returns this same static instance so
     * calls can be chained.
     */
    public static DashBoardPopupBanner getInstance() {
        if (dashBoardPopupBanner == null) {
            dashBoardPopupBanner = new DashBoardPopupBanner();
        }
        return dashBoardPopupBanner;
    }

    public DashBoardPopupBanner setResponseInitData(ResponseInit.Data data) {
        this.data = data;
        return dashBoardPopupBanner;
    }

    /**
     * Only undoes hidePopup on a window that is still showing; before initBannerPopup or after the
     * last banner is closed popupDashBoard is null and this does nothing.
     */
    public void showPopup() {
        if (popupDashBoard != null && popupDashBoard.isShowing()) {
            popupDashBoard.getContentView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the content but keeps the window attached and the banner position, so showPopup can
     * bring back the same banner.
     */
    public void hidePopup() {
        if (popupDashBoard != null) {
            popupDashBoard.getContentView().setVisibility(View.GONE);
        }
    }

    /**
     * Requires setResponseInitData to have supplied at least one banner, since data is read and
     * get(0) is called on its list.
     */
    public void initBannerPopup(Activity activity) {
        this.activity = activity;
        // Falls back to looking up the content view through the decor view when the activity
        // lookup returns null.
        View rootView = activity.findViewById(android.R.id.content);
        if (rootView == null) {
            rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.soha_popup_image_banner, activity.findViewById(R.id.rl_banner));

        rlBanner = popupView.findViewById(R.id.rl_banner);
        llSohaBanner = popupView.findViewById(R.id.ll_soha_banner);
        pbLoadBanner = popupView.findViewById(R.id.pb_load_banner);
        ivPopupBanner = popupView.findViewById(R.id.iv_popup_banner);
        ivCloseBanner = popupView.findViewById(R.id.iv_close_banner);
        tvContentBanner = popupView.findViewById(R.id.tv_content_banner);
        llTitleBarBanner = popupView.findViewById(R.id.ll_title_bar_banner);
        ivCheckShowBanner = popupView.findViewById(R.id.iv_check_show_banner);

        // rl_banner is the full-screen backdrop; onClick treats a tap on it as a close, but only
        // while the banner box is visible.
        rlBanner.setOnClickListener(this);
        ivPopupBanner.setOnClickListener(this);
        ivCloseBanner.setOnClickListener(this);
        ivCheckShowBanner.setOnClickListener(this);

        popupDashBoard = new PopupWindow();
        popupDashBoard.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupDashBoard.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupDashBoard.setContentView(popupView);
        // With MATCH_PARENT on both sides and offset 0,0 the popup covers the whole window of
        // rootView.
        popupDashBoard.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);

        // Restarts from the first banner each time the popup is built.
        countBanners = data.getArrbanners().size();
        countNextBanners = 0;
        bannersImageObject = data.getArrbanners().get(countNextBanners);
        loadBannerImage(bannersImageObject);

        popupDashBoard.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }


    /**
     * Shows the spinner and hides the image while Glide fetches the URL; the screen size is read
     * here and passed into the callback, which sizes and reveals the image.
     */
    private void loadBannerImage(ResponseInit.BannersObject bannersObject) {
        pbLoadBanner.setVisibility(View.VISIBLE);
        ivPopupBanner.setVisibility(View.GONE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int height = displayMetrics.heightPixels;
        final int width = displayMetrics.widthPixels;
        Glide.with(activity)
                .asBitmap()
                .load(bannersObject.getImgUrl())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            setSizeBitmap(resource, width, height);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    // Fits the banner inside the screen margins while keeping the bitmap's aspect ratio.
    private void setSizeBitmap(Bitmap bitmap, int width, int height) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Landscape screen: height gets a margin of 20% plus 250 px and the width follows the
        // bitmap ratio. For a 2000x1000 screen and a 1600x400 bitmap, newHeight = 1000 - 450 = 550
        // and newWidth = 550*1600/400 = 2200.
        if (width > height) {
            int heightFlag = height * 20 / 100 + 250;
            int newHeight = height - heightFlag;
            int newWidth = newHeight * bitmapWidth / bitmapHeight;
            int widthFlag = width * 10 / 100 + 200;
            int maxWidth = width - widthFlag;
            // Adding newWidth - width to widthFlag and subtracting leaves newWidth equal to
            // maxWidth. In the example, widthFlag 400 + 200 = 600, newWidth = 2200 - 600 = 1600 =
            // maxWidth, and newHeight = 1600*400/1600 = 400.
            if (newWidth > maxWidth) {
                widthFlag += newWidth - width;
                newWidth = newWidth - widthFlag;
                newHeight = newWidth * bitmapHeight / bitmapWidth;
            }
            // A portrait bitmap on a landscape screen gets a width of 80% of the screen, while the
            // height computed above is kept.
            if (bitmapWidth < bitmapHeight) {
                newWidth = (width * 80) / 100;
            }
            ivPopupBanner.getLayoutParams().height = newHeight;
            ivPopupBanner.getLayoutParams().width = newWidth;
            ivPopupBanner.setImageBitmap(bitmap);
        } else {
            // Portrait screen: width takes 90% of the screen and height follows the ratio, capped
            // at height minus 20% minus 200 px. For 1000x2000 and a 400x1600 bitmap, newWidth =
            // 900, newHeight = 3600 > maxHeight 1400, so newHeight becomes 1400 and newWidth =
            // 400*1400/1600 = 350.
            int newWidth = width - width * 10 / 100;
            int newHeight = newWidth * bitmapHeight / bitmapWidth;
            int heightFlag = height * 20 / 100 + 200;
            int maxHeight = height - heightFlag;
            if (newHeight > maxHeight) {
                heightFlag += newHeight - height;
                newHeight = newHeight - heightFlag;
                newWidth = bitmapWidth * newHeight / bitmapHeight;
            }
            ivPopupBanner.getLayoutParams().width = newWidth;
            ivPopupBanner.getLayoutParams().height = newHeight;
            ivPopupBanner.setImageBitmap(bitmap);

        }
        ivPopupBanner.setVisibility(View.VISIBLE);
        ivPopupBanner.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pbLoadBanner.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_close_banner) {
            onClickCloseBanner();

        } else if (i == R.id.rl_banner) {
            // During the one-second gap between banners the box is INVISIBLE, so backdrop taps are
            // ignored and cannot skip a banner.
            if (llSohaBanner.getVisibility() == View.VISIBLE) {
                onClickCloseBanner();
            }

        } else if (i == R.id.iv_check_show_banner) {
            onClickIsShowBanner();

        } else if (i == R.id.iv_popup_banner) {
            onClickImageBanner();

        }
    }

    /**
     * Past the last banner this cancels any pending Runnable, notifies the listener and dismisses
     * the window, nulling it so showPopup and hidePopup stop acting on it. Otherwise the box is
     * hidden and the next banner loads after 1000 ms.
     */
    private void onClickCloseBanner() {
        countNextBanners = countNextBanners + 1;
        if (countNextBanners >= countBanners) {
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
            }
            if (boardBannerListener != null) {
                boardBannerListener.onClickCloseDashBoardListener();
            }
            if (popupDashBoard != null) {
                popupDashBoard.dismiss();
                popupDashBoard = null;
            }
        } else {
            llSohaBanner.setVisibility(View.INVISIBLE);
            handler.postDelayed(runnable, 1000);
        }
    }

    /**
     * Toggles a stored flag: a nonzero value is cleared to 0 with the ic_check_out icon, and 0 is
     * replaced by the current system date as an int with the ic_check_in icon.
     */
    private void onClickIsShowBanner() {
        if (PrefUtils.getInt("PREF_HIDE_BANNER_SOHA") != 0) {
            ivCheckShowBanner.setImageResource(R.drawable.ic_check_out);
            PrefUtils.putInt("PREF_HIDE_BANNER_SOHA", 0);
        } else {
            ivCheckShowBanner.setImageResource(R.drawable.ic_check_in);
            Alog.LogE(TAG, Utils.getDateSystem());
            // Utils.getDateSystem() must return a numeric string here, or Integer.parseInt throws
            // NumberFormatException.
            PrefUtils.putInt("PREF_HIDE_BANNER_SOHA", Integer.parseInt(Utils.getDateSystem()));
        }
    }

    /**
     * Acts on the banner last loaded; with no banner or an empty target URL the tap does nothing.
     */
    private void onClickImageBanner() {
        String strTargetUrl = bannersImageObject != null ? bannersImageObject.getTargetUrl() : null;
        if (bannersImageObject != null && !TextUtils.isEmpty(strTargetUrl)) {
            int type = bannersImageObject.getType();
            // For this type the target URL is used as a package name: the app is launched if
            // installed, otherwise its store page is opened.
            if (type == STYLE_SOHACARE) {
                if (Utils.isAppInstalled(strTargetUrl, activity)) {
                    Utils.openAppsLaunch(activity, strTargetUrl);
                } else {
                    Utils.openAppStore(activity, strTargetUrl);
                }
            } else if (type == STYLE_FACEBOOK) {
                Utils.getOpenFacebook(activity, strTargetUrl);
            } else if (type == STYLE_MESSAGE) {
                // The target is opened as a web link only when this fixed package is installed;
                // otherwise a toast is shown.
                String packageName = "com.facebook.orca";
                if (Utils.isAppInstalled(packageName, activity)) {
                    Utils.openWeb(activity, strTargetUrl);
                } else {
                    Utils.showToast(activity, activity.getString(R.string.soha_app_not_fb_message));
                }
            } else if (type == STYLE_BROWSER) {
                Utils.openWeb(activity, strTargetUrl);
            }

        }
    }

    /**
     * Called once, when the last banner is closed, just before the popup is dismissed.
     */
    public interface OnActionDashBoardBannerListener {
        void onClickCloseDashBoardListener();
    }

    public DashBoardPopupBanner setOnActionDashBoardBannerListener(final OnActionDashBoardBannerListener boardBannerListener) {
        this.boardBannerListener = boardBannerListener;
        return dashBoardPopupBanner;
    }
}
