/*
 * Wraps inherited platform SDK methods in public methods and, in debug mode, shows a test screen
 * whose buttons call several of them with fixed arguments. Each wrapper except startGame,
 * getPlatform and getPlatformUserId checks isDebugMode() on every call. When it is true, the
 * wrapper calls the inherited method at once on the calling thread; otherwise it passes a Runnable
 * to runOnUiThread of UnityPlayer.currentActivity. The Runnable still calls this instance's
 * method, and only the thread comes from currentActivity. loginEx, loginServer, login and the
 * non-debug branch of buy also write their argument to the shared helpStr1 field before
 * dispatching.
 */
package com.ixnevio.gamecenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.unity3d.player.UnityPlayer;
import com.ixnevio.gamecenter.utl.ResourceUtils;

public class GameCenterActivity extends BaseMainActivity {

	/**
	 * The button fields are assigned only in the debug branch of onCreate, and no other member
	 * reads them, so outside debug mode they stay null without effect.
	 */
	private Button dynamicupdate;
	private Button updatedown;
	private Button serverBtn;
	private Button loginBtn;
	private Button quickLoginBtn;
	private Button accountCenterBtn;
	private Button paymentBtn;
	private Button enterGameBtn;

	private Button udpPushButton;
	private Button maintainNoticeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("BaseMainActivity", "onCreate");

		// Outside debug mode onCreate sets no content view here and looks up no buttons; only the
		// wrapper methods below are in use.
		if (isDebugMode()) {
			setContentView(ResourceUtils.getLayoutId(ctx, "ixnevio_z_game_center"));

			// Each id is looked up by name in the ixnevio_z_game_center layout. If a name is
			// missing, findViewById gives null and the setOnClickListener call that follows
			// throws, so every name used below must exist in that layout.
			dynamicupdate = findViewById(ResourceUtils.getId(ctx, "dynamicupdate"));
			// Click callbacks run on the UI thread, so while isDebugMode() stays true the wrappers
			// these listeners call take their direct branch and run the inherited method inside
			// the click.
			dynamicupdate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					getDynamicUpdate("GameRes");
				}
			});

			updatedown = findViewById(ResourceUtils.getId(ctx, "updatedown"));
			updatedown.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					downDynamicUpdate();
				}
			});

			serverBtn = findViewById(ResourceUtils.getId(ctx, "server"));
			serverBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					getServerList();
				}
			});

			loginBtn = findViewById(ResourceUtils.getId(ctx, "login"));
			loginBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// This calls accountLogin directly instead of going through loginEx, so
					// helpStr1 is not written by this button.
					accountLogin("13");
				}
			});

			quickLoginBtn = findViewById(ResourceUtils.getId(ctx, "quickLogin"));
			quickLoginBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Going through loginServer, this button also leaves "10001" in helpStr1.
					loginServer("10001");
				}
			});

			accountCenterBtn = findViewById(ResourceUtils.getId(ctx, "accountcenter"));
			accountCenterBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The two calls run in this order within one click, and both are inherited
					// methods called directly rather than through the enterSocial or
					// startRecordVedio wrappers, so no isDebugMode() check applies to them.
					showSocial();
					ykStartVedio("http://203.0.113.10:903/yxzh_center/center_chat/chat_by_android", "3", "10");
				}
			});

			paymentBtn = findViewById(ResourceUtils.getId(ctx, "payment"));
			paymentBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// This uses the two-argument purchase path, passing a fixed item id and
					// keyword string unchanged to buyCommodityById_pro.
					buy_pro("sg274_sp_20", "extraid");
				}
			});

			enterGameBtn = findViewById(ResourceUtils.getId(ctx, "entergame"));
			enterGameBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// This stops the recording that the accountcenter button starts.
					ykStopVedio();
				}
			});

			maintainNoticeButton = findViewById(ResourceUtils.getId(ctx, "maintainNotice"));
			maintainNoticeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// pushNotification has no public wrapper in this class, so only this button
					// reaches it.
					pushNotification("11111", 3, 0);
				}
			});

			udpPushButton = findViewById(ResourceUtils.getId(ctx, "udppush"));
			udpPushButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// This button switches accounts through loginout.
					loginout();
				}
			});
		}
	}

	public void startGame() {
	}

	/**
	 * 登陆平台方法
	 */
	public void loginEx(final String temp, int type) {
		// The value is stored in helpStr1 before posting. The posted runnable uses its own
		// argument, so a later login, loginServer or buy that rewrites the field does not change it.
		this.helpStr1 = temp;
		// Both branches pass the same value. The debug branch reads helpStr1 right after writing
		// it, and the posted branch uses the captured temp.
		if (isDebugMode()) {
			accountLogin(helpStr1);
		} else {
			// runOnUiThread runs the Runnable at once if the caller is already on the UI thread;
			// from any other thread it is queued and loginEx returns before accountLogin runs. Any
			// outcome therefore has to come back through whatever accountLogin does, not through a
			// return value.
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					accountLogin(temp);
				}
			});
		}
	}

	/**
	 * 新手引导完成
	 */
	public void tutorialFinish() {
		// The marker is printed on the calling thread before dispatch, even when the work itself
		// is queued.
		System.out.println("---tutorialFinish---");
		if (isDebugMode()) {
			ykTutorialFinish();
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ykTutorialFinish();
				}
			});
		}
	}

	/**
	 * 登陆区服方法
	 */
	public void loginServer(final String serverId) {
		// This follows the same pattern as loginEx: helpStr1 is written first, and the queued
		// Runnable uses the captured serverId.
		this.helpStr1 = serverId;
		if (isDebugMode()) {
			accountLoginServer(helpStr1);
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					accountLoginServer(serverId);
				}
			});
		}
	}

	/**
	 * 更新基础信息
	 */
	public void updateInfo() {
		if (isDebugMode()) {
			updateInfoBasic();
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateInfoBasic();
				}
			});
		}
	}

	/**
	 * 快速登陆方法
	 */
	public void login(final String temp) {
		// This follows the same pattern as loginEx, with quickLogin as the target.
		this.helpStr1 = temp;
		if (isDebugMode()) {
			quickLogin(helpStr1);
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					quickLogin(temp);
				}
			});
		}
	}

	/**
	 * 切换账号方法
	 */
	public void loginout() {
		if (isDebugMode()) {
			loginChange();
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loginChange();
				}
			});
		}
	}

	/**
	 * 判断登陆的方法
	 */
	public void isLogin() {
		if (isDebugMode()) {
			checkLoginStatus();
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					checkLoginStatus();
				}
			});
		}
	}

	/**
	 * 获取区服方法
	 */
	public void getServerList() {
		if (isDebugMode()) {
			serverList();
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					serverList();
				}
			});
		}
	}

	/**
	 * 动态更新信息
	 */
	public void getDynamicUpdate(final String res) {
		// res is final so the anonymous Runnable can capture it; the queued call sees the value
		// passed at call time.
		if (isDebugMode()) {
			dynamicUpdate(res);
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dynamicUpdate(res);
				}
			});
		}
	}

	/**
	 * 动态下载
	 */
	public void downDynamicUpdate() {
		if (isDebugMode()) {
			updateFiles();
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateFiles();
				}
			});
		}
	}

	/**
	 * 支付方法
	 */

	public void buy(final String buyItemId) {
		if (isDebugMode()) {
			// Unlike the posted branch, this path calls buyCommodityById without writing helpStr1.
			buyCommodityById(buyItemId);
		} else {
			// In debug mode helpStr1 is left unchanged. The posted path stores the item id there
			// too, but buys with its own argument.
			this.helpStr1 = buyItemId;
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					buyCommodityById(buyItemId);
				}
			});
		}
	}

	/**
	 * 两个参数支付
	 */

	public void buy_pro(final String buyItemId, final String keywords) {
		if (isDebugMode()) {
			buyCommodityById_pro(buyItemId, keywords);
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					buyCommodityById_pro(buyItemId, keywords);
				}
			});
		}
	}

	/**
	 * 进入社区咨询平台方法
	 */

	public void enterSocial() {
		if (isDebugMode()) {
			showSocial();
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showSocial();
				}
			});
		}
	}

	/**
	 * 返回登陆平台信息方法
	 */
	public void getPlatform() {
		// Without a debug check, this always goes through runOnUiThread. From the UI thread it
		// runs immediately, and from another thread it is queued even in debug mode.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platform();
			}
		});
	}

	/**
	 * 返回登陆UserID方法
	 */
	public void getPlatformUserId() {
		// This has the same unconditional dispatch as getPlatform.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				platformUserId();
			}
		});
	}

	/**
	 * 获取商品信息的方法
	 */

	public void getGoodsList() {
		if (isDebugMode()) {
			getShopPropsList();
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getShopPropsList();
				}
			});
		}
	}

	/**
	 * 获取商品信息的方法
	 */

	public void getGoodsList_pro() {
		// The _pro variant differs from getGoodsList only in the inherited method it calls; the
		// dispatch is the same.
		if (isDebugMode()) {
			getShopPropsList_pro();
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getShopPropsList_pro();
				}
			});
		}
	}

	/**
	 * 退出SDK方法
	 */
	public void exit() {
		if (isDebugMode()) {
			exitPlatform();
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					exitPlatform();
				}
			});
		}
	}

	/**
	 * 进入游戏接口
	 */

	public void enterGame(final String roleId, final String roleName, final String roleLevel, final String zoneId,
			final String zoneName, final String roleType, final String roleGender, final String partyid,
			final String partyName, final String balance, final String vipLevel, final String createroleTime) {
		// All twelve parameters are Strings, so the order they are forwarded in is the only thing
		// tying each value to its slot; swapping two would still compile.
		if (isDebugMode()) {
			ykEnterGame(roleId, roleName, roleLevel, zoneId, zoneName, roleType, roleGender, partyid, partyName,
					balance, vipLevel, createroleTime);
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ykEnterGame(roleId, roleName, roleLevel, zoneId, zoneName, roleType, roleGender, partyid,
							partyName, balance, vipLevel, createroleTime);
				}
			});
		}
	}

	/**
	 * 等级提升接口
	 */

	public void levelUp(final String level) {
		if (isDebugMode()) {
			ykLevelUp(level);
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ykLevelUp(level);
				}
			});
		}
	}

	/**
	 * 创建角色接口
	 */

	public void createRole(final String roleId, final String roleName, final String roleType, final String roleGender,
			final String roleLevel, final String zoneId, final String zoneName, final String createRoleTime,
			final String extra) {
		// The order here differs from enterGame. roleType and roleGender come before roleLevel, so
		// enterGame's third argument is roleLevel but createRole's third is roleType.
		if (isDebugMode()) {
			ykCreateRole(roleId, roleName, roleType, roleGender, roleLevel, zoneId, zoneName, createRoleTime, extra);
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ykCreateRole(roleId, roleName, roleType, roleGender, roleLevel, zoneId, zoneName, createRoleTime,
							extra);
				}
			});
		}
	}

	/**
	 * 分享平台接口
	 */

	public void sharePlatform(final String title, final String message, final String path) {
		if (isDebugMode()) {
			mShare(title, message, path);
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mShare(title, message, path);
				}
			});
		}
	}

	/**
	 * 游戏角色信息接口
	 */

	public void gameRoleInfo(final String roleId, final String roleName, final String roleLevel, final String zoneId,
			final String zoneName, final String extra, final String createRoletime) {
		// The print happens before the debug check, so it appears once per call on the calling
		// thread.
		System.out.println("enter gameRoleInfo");
		if (isDebugMode()) {
			ykGameRoleInfo(roleId, roleName, roleLevel, zoneId, zoneName, extra, createRoletime);
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ykGameRoleInfo(roleId, roleName, roleLevel, zoneId, zoneName, extra, createRoletime);
				}
			});
		}
	}

	/**
	 * 游戏充值信息接口
	 */
	public void payGameRoleInfo(final String money, final String vip, final String payExtra) {
		// As in gameRoleInfo, the trace prints before dispatch.
		System.out.println("enter payGameRoleInfo");
		if (isDebugMode()) {
			ykPayGameRoleInfo(money, vip, payExtra);
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ykPayGameRoleInfo(money, vip, payExtra);
				}
			});
		}
	}

	/**
	 * 新手步骤接口
	 */
	public void gameStepInfo(final String step) {
		if (isDebugMode()) {
			// The one-argument stepInfo overload is picked by argument count; gameStepInfoFlag
			// reaches the two-argument one.
			stepInfo(step);
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					stepInfo(step);
				}
			});
		}
	}

	/**
	 * 新手步骤接口（带标记）
	 */
	public void gameStepInfoFlag(final String step, final String flag) {
		if (isDebugMode()) {
			stepInfo(step, flag);
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					stepInfo(step, flag);
				}
			});
		}
	}

	/**
	 * 获取公告
	 */
	public void getMaintainNotice() {
		if (isDebugMode()) {
			maintainNotice();
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					maintainNotice();
				}
			});
		}
	}

	/**
	 * 设置剪切板
	 */
	public void setClipboard(final String content) {
		if (isDebugMode()) {
			// The content string is forwarded to clipoboard without any check here, so null or
			// empty values reach it as given.
			clipoboard(content);
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					clipoboard(content);
				}
			});
		}

	}

	/**
	 * 开始录制视频
	 */
	public void startRecordVedio(final String url, final String type, final String vedio_time) {
		if (isDebugMode()) {
			// All three values are forwarded as Strings. The accountcenter button, for example,
			// passes "3" and "10" for type and vedio_time without parsing them here.
			ykStartVedio(url, type, vedio_time);
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ykStartVedio(url, type, vedio_time);
				}
			});
		}
	}

	/**
	 * 结束录制
	 */
	public void stopRecordVedio() {
		if (isDebugMode()) {
			ykStopVedio();
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ykStopVedio();
				}
			});
		}
	}

	/**
	 * 播放视频
	 */
	public void playVedio(final String vedioUrl) {
		if (isDebugMode()) {
			ykPlayVedio(vedioUrl);
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ykPlayVedio(vedioUrl);
				}
			});
		}
	}

	/**
	 * 获取电池电量
	 */
	public void getBattery() {
		if (isDebugMode()) {
			getCurrBattery();
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getCurrBattery();
				}
			});
		}
	}

	/**
	 * udp推送接口
	 */
	public void udpPush(final String ip, final String port, final String uid) {
		// port arrives as a String and is passed on unparsed; any conversion or range check
		// belongs to startudppush.
		if (isDebugMode()) {
			startudppush(ip, port, uid);
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					startudppush(ip, port, uid);
				}
			});
		}
	}

	/**
	 * 显示退出界面
	 */
	public void showExit() {
		if (isDebugMode()) {
			showExitGame();
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showExitGame();
				}
			});
		}
	}

	/**
	 * 获取内存信息
	 */
	public void getMemory() {
		if (isDebugMode()) {
			// This is the same dispatch with no arguments, so the queued call has nothing
			// captured.
			getIxnevioMemory();
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getIxnevioMemory();
				}
			});
		}
	}

	public void restartApplication() {
		if (isDebugMode()) {
			// In debug mode the restart begins on the caller's thread before this method returns.
			yk_restartApplication();
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					yk_restartApplication();
				}
			});
		}
	}

	public void clearUpdateCache() {
		// The message prints on the calling thread before cleanCache is called or queued.
		System.out.println("进入clearUpdateCache.....");
		if (isDebugMode()) {
			cleanCache();
		} else {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					cleanCache();
				}
			});
		}
	}
	public void haveCutout(){
		System.out.println("haveCutout()");
			// The same debug check applies here, calling cutout directly or on the UI thread of
			// currentActivity.
			if(isDebugMode()){
				cutout();
			}else {
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cutout();
					}
				});
			}
	}
}
