// Stand-in for the account SDK's screen holder (the SDK is not to be had here). Extra "Function":
// 0 the login screen and 1 the account centre (both plain, with nothing on them), 2 the pay screen,
// which answers unpaid (0, "unpaid") for the "product" extra and closes. getHandler() gives one
// Handler on the main looper, also to an instance made with new; it turns results into SDKHelper's
// callbacks: what MSG_LOGIN -> loginCallBack(arg1), MSG_PAY -> payCallBack(arg1, obj),
// MSG_LOGOUT -> logoutCallBack(arg1).
package com.ixnevio.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixnevio.sdk.SDKHelper;

public class ContainerActivity extends Activity {
	public static final int MSG_LOGIN = 1;
	public static final int MSG_PAY = 2;
	public static final int MSG_LOGOUT = 3;
	private static Handler handler;

	public Handler getHandler() {
		synchronized (ContainerActivity.class) {
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						SDKHelper sdk = SDKHelper.getInstance();
						if (sdk == null) {
							return;
						}
						switch (msg.what) {
						case MSG_LOGIN:
							sdk.loginCallBack(msg.arg1);
							break;
						case MSG_PAY:
							sdk.payCallBack(msg.arg1, (String) msg.obj);
							break;
						case MSG_LOGOUT:
							sdk.logoutCallBack(msg.arg1);
							break;
						}
					}
				};
			}
			return handler;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getIntExtra("Function", 0) == 2) {
			getHandler().obtainMessage(MSG_PAY, 0, 0, "unpaid").sendToTarget();
			finish();
		}
	}
}
