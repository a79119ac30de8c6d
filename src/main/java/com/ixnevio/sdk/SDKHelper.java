/*
 * Entry point for the app. init creates one helper and the shared Config. The to… methods either
 * log in directly with stored credentials or open ContainerActivity with a Function code that
 * picks the screen: 0 for login, 1 for member center, 2 for payment. Login state is simply whether
 * UserInfo has an instance. The app registers listeners, and results come back through the
 * matching …CallBack methods, which do nothing when no listener is set.
 */
package com.ixnevio.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.ixnevio.sdk.activity.ChangePW;
import com.ixnevio.sdk.activity.ContainerActivity;
import com.ixnevio.sdk.callback.OnLoginListener;
import com.ixnevio.sdk.callback.OnLogoutListener;
import com.ixnevio.sdk.callback.OnPayListener;
import com.ixnevio.sdk.callback.OnRegisterListener;
import com.ixnevio.sdk.entity.Config;
import com.ixnevio.sdk.entity.Product;
import com.ixnevio.sdk.entity.UserInfo;
import com.ixnevio.sdk.utils.BaseHelper;
import com.ixnevio.sdk.utils.DialogManager;
import com.ixnevio.sdk.utils.Http;
import com.ixnevio.sdk.utils.NetWorkHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SDKHelper {
	private static final String TAG = "SDKHelper";
	private Context context;
	private static SDKHelper sdkHelper;
	private OnLoginListener loginCallBack;
	private OnPayListener payCallBack;
	private OnRegisterListener registerCallBack;
	private OnLogoutListener logoutCallBack;

	/**
	 * Debug mode is switched on at every call, but the helper and Config are created only when
	 * absent, so the first Context is the one kept.
	 */
	public static void init(Context ctx) {
		BaseHelper.setDebugMode(true);
		if (sdkHelper == null) {
			sdkHelper = new SDKHelper(ctx);
		}
		if (Config.getInstance() == null) {
			Config.init(ctx, 1);
		}
	}

	public static SDKHelper getInstance() {
		return sdkHelper;
	}

	private SDKHelper(Context ctx) {
		this.context = ctx;
		loginCallBack = null;
		payCallBack = null;
		registerCallBack = null;
		logoutCallBack = null;
	}

	public void toLogin() {
		if (!NetWorkHelper.isConnectingToInternet(context)) {
			return;
		}
		// With remember set, credentials from the common user-info store are sent at once, and the
		// result goes to the handler of a new ContainerActivity; otherwise the login screen opens.
		if (Config.getInstance().isRemember()) {
			UserInfo.init(context, 1, "ixnevio_user_info_common");
			NetWorkHelper.login(
					0,
					context,
					"ixnevio_user_info_common",
					UserInfo.getInstance().getEmail(),
					UserInfo.getInstance().getPassword(),
					new ContainerActivity().getHandler(), true);
		} else {
			Intent intent = new Intent(context, ContainerActivity.class);
			intent.putExtra("Function", 0);// 跳转Login界面， 1代表跳转 会员中心
			// ，
			// 2代表跳转支付界面
			context.startActivity(intent);
		}
	}

	public void toCenter() {
		if (!NetWorkHelper.isConnectingToInternet(context)) {
			return;
		}
		// Does nothing when offline or not logged in.
		if (getInstance().isLogin()) {
			Intent intent = new Intent(context, ContainerActivity.class);
			intent.putExtra("Function", 1);
			context.startActivity(intent);
		}

	}

	public void toPay(Product product) {
		if (!NetWorkHelper.isConnectingToInternet(context)) {
			return;
		}
		if (getInstance().isLogin()) {
			Intent intent = new Intent(context, ContainerActivity.class);
			intent.putExtra("Function", 2);
			Bundle bundle = new Bundle();
			// A null product is replaced by a default Product, so the payment screen always
			// receives one.
			if (product == null) {
				bundle.putSerializable("product", new Product());
			} else {
				bundle.putSerializable("product", product);
			}
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

	public void toChangePW() {
		context.startActivity(new Intent(context, ChangePW.class));
	}

	public void quickLogin() {
		if (!NetWorkHelper.isConnectingToInternet(context)) {
			return;
		}
		String path;
		// Picks which stored user-info path to load: the common one when remember is set, the
		// other one otherwise. Both paths then log in the same way.
		if (Config.getInstance().isRemember()) {
			path = "ixnevio_user_info_common";
		} else {
			path = "ixnevio_user_info_iem";
		}
		UserInfo.init(context, 1, path);

		NetWorkHelper.login(0, context, path, UserInfo.getInstance().getEmail(), UserInfo.getInstance().getPassword(), new ContainerActivity().getHandler(), true);
	}

	public void enterGame(final String sid) {
		// The try covers only the login check and the thread start; the post, carrying server,
		// user, game and channel ids, runs on the new thread.
		try {
			if (getInstance().isLogin()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						List<NameValuePair> list = new ArrayList<>();
						list.add(new BasicNameValuePair("server_id", sid));
						list.add(new BasicNameValuePair("user_id", UserInfo.getInstance().getUserId()));
						list.add(new BasicNameValuePair("game_id", Config.getInstance().getGameId()));
						list.add(new BasicNameValuePair("channel", Config.getInstance().getChannel()));
						Http.post(list, "http://www.sample.example/index.php/phonesdk/entergame");
					}
				}).start();
			}
		} catch (Exception e) {
			BaseHelper.log(TAG, "统计接口 调用失败");
		}

	}

	public boolean isLogin() {
		return UserInfo.getInstance() != null;
	}

	public void logout(ContainerActivity atv) {
		BaseHelper.log("sample_sdk", "logout");
		// Clearing remember makes the next toLogin open the login screen instead of reusing stored
		// credentials.
		Config.getInstance().setRemember(false);
		UserInfo.free();
		// With an activity, the result is sent as a message with what 3 and arg1 1 to its handler;
		// without one, the logout listener receives 1 directly.
		if (atv != null) {
			Message msg = new Message();
			msg.what = 3;
			msg.arg1 = 1;
			atv.getHandler().sendMessage(msg);
		} else {
			getInstance().logoutCallBack(1);
		}
	}

	public void setOnLoginListener(OnLoginListener loginCallBack) {
		this.loginCallBack = loginCallBack;
	}

	public void setOnPayListener(OnPayListener payCallBack) {
		this.payCallBack = payCallBack;
	}

	public void setOnLogoutListener(OnLogoutListener logoutCallBack) {
		this.logoutCallBack = logoutCallBack;
	}

	public void setOnRegisterListener(OnRegisterListener registerCallBack) {
		this.registerCallBack = registerCallBack;
	}

	public void loginCallBack(int res) {
		if (loginCallBack != null) {
			loginCallBack.OnLogined(res);
		}
	}

	public void logoutCallBack(int res) {
		if (logoutCallBack != null) {
			logoutCallBack.OnLogout(res);
		}
	}

	public void registerCallBack(int res) {
		if (registerCallBack != null) {
			registerCallBack.OnRegistered(res);
		}
	}

	public void payCallBack(int res, String msg) {
		if (payCallBack != null) {
			payCallBack.OnPayed(res, msg);
		}
	}

	public static void free() {
		// Config is saved before it is freed; afterwards getInstance returns null until init runs
		// again.
		sdkHelper = null;
		Config.getInstance().save(1);
		Config.free();
		UserInfo.free();
		DialogManager.free();
		System.gc();
	}

}
