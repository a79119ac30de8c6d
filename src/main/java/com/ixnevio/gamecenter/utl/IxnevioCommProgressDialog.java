/*
 * A progress dialog with a looping frame-animation image and a line of text, themed and laid out
 * from named resources and centered on screen. createDialog builds an instance and records it in
 * the static field. When the window gains focus, the animation is applied to the loading image and
 * started, and onStop drops the static reference. The back key is swallowed.
 */
package com.ixnevio.gamecenter.utl;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Centered progress dialog with a frame animation and a message. The static instance is the most
 * recently created one until it is dismissed, and setMessage and onWindowFocusChanged act on it.
 */
public class IxnevioCommProgressDialog extends Dialog {

    private Context context = null;
    private static IxnevioCommProgressDialog commProgressDialog = null;
    private int anim = 0;
    private TextView tvMsg = null;

    public IxnevioCommProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public IxnevioCommProgressDialog(Context context, int theme,int anim) {
        super(context, theme);
        this.context = context;
        this.anim = anim;
    }

    public static IxnevioCommProgressDialog createDialog(Context context,int anim) {
        commProgressDialog = new IxnevioCommProgressDialog(context,ResourceUtils.getStyleId(context, "Ixnevio_CommProgressDialog"),anim);
        commProgressDialog.setContentView(ResourceUtils.getLayoutId(context, "ixnevio_progress_dialog"));
        commProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return commProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, gained or lost, and acts on the static instance; once onStop
        // has cleared it, nothing happens.
        if (commProgressDialog == null) {
            return;
        }
        ImageView imageView = commProgressDialog.findViewById(ResourceUtils.getId(context, "ixnevio_iv_loading"));
        // With anim 0, the layout's own background is used, and it must be an AnimationDrawable
        // for the cast below.
        if (anim != 0)
            imageView.setBackgroundResource(anim);
        // 获取ImageView上的动画背景
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        // 开始动画
        spinner.start();
    }

    public IxnevioCommProgressDialog setMessage(Context context,String str) {
        // The view found here is cached so setMessageColor can recolor it; until setMessage runs,
        // setMessageColor changes nothing.
        tvMsg = commProgressDialog.findViewById(ResourceUtils.getId(context, "ixnevio_tv_loading_msg"));
        if (tvMsg != null) {
            tvMsg.setText(str);
        }
        return commProgressDialog;
    }

    public IxnevioCommProgressDialog setMessageColor(int color){
        if (tvMsg != null) {
            tvMsg.setTextColor(color);
        }
        return commProgressDialog;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the instance that is still recorded clears the field, so an older dialog that stops
        // late can't drop a newer one.
        if (commProgressDialog == this) {
            commProgressDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super keeps the default back handling, which would cancel
        // the dialog, from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
