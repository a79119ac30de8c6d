/*
 * Builds and shows a two-button alert dialog and returns it. Each button press goes to its own
 * optional no-argument listener, and the dialog's default handling then dismisses it.
 */
package com.tormerex.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tormerex.sdk.base.SohaOnClickListener;

public class SohaDialog {

    /**
     * Call on the UI thread, because show() runs right away. Either listener may be null; that
     * button then only dismisses the dialog.
     */
    public static AlertDialog showDialog(Activity activity, String message, String negativeText, String positiveText,
                                         final SohaOnClickListener negativeListener, final SohaOnClickListener positiveListener) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (negativeListener != null) {
                            negativeListener.onClick();
                        }
                    }
                })
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveListener != null) {
                            positiveListener.onClick();
                        }
                    }
                })
                .show();
    }
}
