/*
 * Shows and hides two dialogs held in static fields: a progress dialog built through
 * IxnevioCommProgressDialog, and an alert with a custom layout holding a title, a scrollable
 * message and two buttons. At most one of each is held at a time; showProgress pairs with dismiss,
 * and showDialog pairs with dialogDismiss. After showDialog the alert's inner views stay in
 * fields, so the color setters can restyle them until dialogDismiss clears them.
 */
package com.ixnevio.gamecenter.utl;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DialogManager {
    /**
     * Non-null from the moment showProgress builds a dialog until dismiss() runs; while it is set,
     * showProgress does nothing.
     */
    private static IxnevioCommProgressDialog dialog = null;

    private static AlertDialog tDialog = null;
    private static TextView title = null;
    private static TextView message = null;
    private static Button yesButton = null;
    private static Button cancleButton = null;

    public static void showProgress(Context mContext, CharSequence msg,boolean canceledTouch, boolean cancleable) {
        // A second call while a dialog is held is ignored, and its message is not applied. msg +
        // "" turns a null message into the text "null".
        if (dialog == null) {
            dialog = IxnevioCommProgressDialog.createDialog(mContext,ResourceUtils.getAnimId(mContext, "ixnevio_progressdialog_anim"));
            dialog.setMessage(mContext, msg + "");
            dialog.setCancelable(cancleable);
            dialog.setCanceledOnTouchOutside(canceledTouch);
            // Cancelling clears the static field through dismiss(), so a later showProgress can
            // build a new dialog; with cancleable false, only an explicit dismiss() resets it.
            if (cancleable)
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        dismiss();
                    }
                });
            dialog.show();
        }
    }

    /**
     * Needs a progress dialog from showProgress that is still held. The color only takes effect
     * once setMessage has found the message view.
     */
    public static void setProgressMessageColor(int color) {
        dialog.setMessageColor(color);
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @SuppressLint("NewApi")
    public static void showDialog(Context mContext, String _title,
                                  String _message, String _yesText, View.OnClickListener _yes,
                                  String _cancelText, View.OnClickListener _cancel) {
        // The alert is built once for each context and then reused. Title, message, buttons and
        // listeners are set again on every call.
        if (tDialog == null || ((ContextWrapper) tDialog.getContext()).getBaseContext() != mContext) {
            // Reached when no alert is held or the held one was built on another context. The
            // alert's context wraps the one given at build time, hence the identity check on its
            // base context.
            tDialog = new AlertDialog.Builder(mContext, ResourceUtils.getStyleId(mContext, "Ixnevio_CommProgressDialog"))
                    .create();
            // Neither back presses nor outside touches close it, so it closes through the button
            // listeners or dialogDismiss.
            tDialog.setCancelable(false);
            tDialog.setCanceledOnTouchOutside(false);

        }
        // show() comes before the content view is set. Showing creates the alert and installs its
        // own layout, which setContentView below then replaces, so the lookups find the custom
        // views.
        tDialog.show();

        tDialog.getWindow().setContentView(ResourceUtils.getLayoutId(mContext, "ixnevio_alerdialog_layout"));

        title = tDialog.getWindow().findViewById(ResourceUtils.getId(mContext, "ixnevio_dialog_title_textview"));
        title.setText(_title);
        message = tDialog.getWindow().findViewById(ResourceUtils.getId(mContext, "ixnevio_dialog_message_textview"));
        message.setMovementMethod(ScrollingMovementMethod.getInstance()); // 内容可滚动查看
        message.setText(_message);
        yesButton = tDialog.getWindow().findViewById(ResourceUtils.getId(mContext, "ixnevio_dialog_yes_button"));
        yesButton.setOnClickListener(_yes);
        yesButton.setText(_yesText);
        cancleButton = tDialog.getWindow().findViewById(ResourceUtils.getId(mContext, "ixnevio_dialog_cancel_button"));
        cancleButton.setOnClickListener(_cancel);
        cancleButton.setText(_cancelText);
    }

    /**
     * Clearing the view fields as well turns the color setters into no-ops until the next
     * showDialog.
     */
    public static void dialogDismiss() {
        if (tDialog != null) {
            tDialog.dismiss();
            tDialog = null;
            title = null;
            message = null;
            yesButton = null;
            cancleButton = null;
        }
    }

    /**
     * 设置alertDialog的标题文字颜色
     */
    public static AlertDialog setDialogTitleTextColor(int color) {
        // Does nothing before showDialog or after dialogDismiss, and the returned alert is then
        // null.
        if (title != null)
            title.setTextColor(color);
        return tDialog;
    }

    /**
     * 设置AlertDialog的内容文字颜色
     */
    public static AlertDialog setDialogMessageTextColor(int color) {
        if (message != null)
            message.setTextColor(color);
        return tDialog;
    }

    /**
     * 设置AlertDialog的按钮文字颜色
     */
    public static AlertDialog setDialogButtonTextColor(int color) {
        // Both buttons get the same color.
        if (yesButton != null)
            yesButton.setTextColor(color);
        if (cancleButton != null)
            cancleButton.setTextColor(color);
        return tDialog;
    }
}
