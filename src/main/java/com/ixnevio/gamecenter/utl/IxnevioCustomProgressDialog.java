/*
 * Builds a download progress dialog from named style, layout and view resources, keeping the one
 * created dialog and its views in static fields. createDialog must run first, because it fills
 * those fields and creates the handler. setProgress then posts each value as a message, and the
 * handler updates the bar and the percent text.
 */
package com.ixnevio.gamecenter.utl;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下载显示progress
 */
public class IxnevioCustomProgressDialog extends Dialog {
	// 百分比
	private static TextView mProgressPercent;
	// 进度条最大值
	static int maxNum = 100;

	private static TextView tvMsg;
	/**
	 * Each createDialog call replaces this instance and every view field, so methods called on an
	 * older instance act on the newest dialog's views.
	 */
	private static IxnevioCustomProgressDialog customProgressDialog = null;
	private static ProgressBar mProgress;
	private static Button cancelBt;
	public static Context context;
	static Handler handler;

	public IxnevioCustomProgressDialog(Context context) {
		super(context);
		super.setTitle("标题");
	}

	public IxnevioCustomProgressDialog(Context context, int theme) {
		super(context, theme);
		super.setTitle("标题");
	}

	public static IxnevioCustomProgressDialog createDialog(Context context) {

		IxnevioCustomProgressDialog.context = context;
		customProgressDialog = new IxnevioCustomProgressDialog(context,
				ResourceUtils.getStyleId(context,
						"Ixnevio_CommProgressDialog"));
		customProgressDialog.setContentView(ResourceUtils.getLayoutId(context,
				"ixnevio_custom_progress_dialog"));
		customProgressDialog.setTitle("标题");

		tvMsg = customProgressDialog
				.findViewById(ResourceUtils.getId(context,
						"ixnevio_id_tv_loadingmsg"));

		mProgress = customProgressDialog
				.findViewById(ResourceUtils.getId(context, "ixnevio_progress"));

		mProgressPercent = customProgressDialog
				.findViewById(ResourceUtils.getId(context,
						"ixnevio_progress_percent"));
		cancelBt = customProgressDialog.findViewById(ResourceUtils
				.getId(context, "ixnevio_progress_closeBt"));
		// The handler is bound to the looper of the thread that calls createDialog, so setProgress
		// may be called from any thread while the view updates run there.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 100) {
					int progress = (Integer) msg.obj;
					mProgress.setProgress(progress);
					if (progress != 0) {
						// The 1.0 forces double division, which integer division would floor to 0:
						// with maxNum 200 and progress 50, 50/200*100 shows 25%.
						mProgressPercent.setText("下载中... "
								+ (int) (1.0 * progress / maxNum * 100) + "%");
					} else {
						mProgressPercent.setText("下载中... " + 0 + "%");
					}
					Log.d("msg", progress + "");
				}
			}
		};
		return customProgressDialog;
	}

	public IxnevioCustomProgressDialog setTitile(String strTitle) {
		return customProgressDialog;
	}

	/**
	 * If createDialog has not run or the view is absent, the message is silently dropped.
	 */
	public IxnevioCustomProgressDialog setMessage(String strMessage) {
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}

		return customProgressDialog;
	}

	/**
	 * Needs createDialog to have run first, since handler is set only there.
	 */
	public void setProgress(int value) {
		Message msg = new Message();
		msg.what = 100;
		msg.obj = value;
		handler.sendMessage(msg);
	}

	/**
	 * Keeps maxNum and the bar's maximum in step, because the percent text is scaled by maxNum;
	 * needs createDialog first.
	 */
	public void setProgressMax(int num) {
		maxNum = num;
		mProgress.setMax(maxNum);
	}

	/**
	 * Makes the button visible with the given label and listener, and does nothing if the view was
	 * not found.
	 */
	public void setCacelButton(String name, View.OnClickListener clickListener) {
		if (cancelBt != null) {
			cancelBt.setText(name);
			cancelBt.setVisibility(View.VISIBLE);
			cancelBt.setOnClickListener(clickListener);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (customProgressDialog == null) {
			return;
		}
	}
}
