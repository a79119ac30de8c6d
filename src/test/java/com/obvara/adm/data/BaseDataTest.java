/*
 * Robolectric tests of the ad-tracking data classes. Config gathers device, app and network facts
 * from Android services, can be copied field by field, and writes into a TrackAd.AdBase builder.
 * BaseData builds an AdBase event from an event id, a time, its config and its extras. setUp fixes
 * ANDROID_ID so the device id is known in every test, and wifi() switches the Wi-Fi entry of the
 * shadow connectivity manager.
 */
package com.obvara.adm.data;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.lang.reflect.Field;
import java.util.Locale;

import mine.tracking.module.adm.proto.TrackAd;

@RunWith(RobolectricTestRunner.class)
public class BaseDataTest {
	private Application context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-42");
	}

	/**
	 * Sets the Wi-Fi network info to connected or disconnected. It stays marked available in both
	 * cases, and only the connected flag follows the argument.
	 */
	private void wifi(boolean on) {
		NetworkInfo.DetailedState state = on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		shadowOf(context.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, on));
	}

	@Test
	public void configCollectsCopiesAndBuilds() throws Exception {
		ShadowTelephonyManager tm = shadowOf(context.getSystemService(TelephonyManager.class));
		tm.setNetworkOperatorName("Viettel");
		wifi(true);
		Config c = new Config(context);
		assertEquals("dev-42", c.deviceID);
		assertEquals(context.getPackageName(), c.appID);
		assertEquals(1, c.osType);
		assertEquals(Build.VERSION.SDK_INT, c.osVersion);
		assertEquals(Build.MODEL, c.deviceModel);
		assertEquals("Viettel", c.carrier);
		assertEquals(1, c.appVersion);
		assertEquals(Locale.getDefault().getLanguage(), c.language);
		// Connected Wi-Fi gives network status 1.
		assertEquals(1, c.networkStatus);

		wifi(false);
		// With Wi-Fi down, the status follows the mobile network type: EDGE gives 2, HSPAP 3, LTE
		// 4, and NR -1.
		int[][] mobile = {{TelephonyManager.NETWORK_TYPE_EDGE, 2}, {TelephonyManager.NETWORK_TYPE_HSPAP, 3},
				{TelephonyManager.NETWORK_TYPE_LTE, 4}, {TelephonyManager.NETWORK_TYPE_NR, -1}};
		for (int[] m : mobile) {
			tm.setNetworkType(m[0]);
			assertEquals(m[1], new Config(context).networkStatus);
		}
		// a device without Wi-Fi goes by the mobile network
		shadowOf(context.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		tm.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		assertEquals(4, new Config(context).networkStatus);

		// The copy must match every public field except configures, which is left out of the
		// comparison.
		Config copy = new Config(c);
		for (Field f : Config.class.getFields()) {
			if (!f.getName().equals("configures")) assertEquals(f.getName(), f.get(c), f.get(copy));
		}

		// build fills the given builder from the config and returns it, so appID and deviceID are
		// read back from the builder.
		TrackAd.AdBase.Builder b = c.build(TrackAd.AdBase.newBuilder());
		assertEquals(context.getPackageName(), b.getAppID());
		assertEquals("dev-42", b.getDeviceID());
	}

	@Test
	public void baseDataBuildsAdBase() {
		// An anonymous subclass adds two extras after calling the base createExtras. createParam
		// then joins the extras with commas into the extra field, giving lv5,vip.
		BaseData withExtra = new BaseData(7) {
			@Override
			public void createExtras() {
				super.createExtras();
				addExtra("lv5");
				addExtra("vip");
			}
		};
		withExtra.setConfig(new Config(context));
		TrackAd.AdBase ad = (TrackAd.AdBase) withExtra.createParam(withExtra.createBuilder(), 1234L).build();
		assertEquals(7, ad.getEventId());
		assertEquals(1234L, ad.getTime());
		assertEquals(context.getPackageName(), ad.getAppID());
		assertEquals("dev-42", ad.getDeviceID());
		assertEquals("lv5,vip", ad.getExtra());

		// The base createExtras starts the list afresh, so without a subclass the extra is empty.
		BaseData plain = new BaseData(8);
		// With no config set, the event equals a builder that has only the event id and the time
		// set.
		plain.addExtra("dropped");
		TrackAd.AdBase bare = (TrackAd.AdBase) plain.createParam(plain.createBuilder(), 99L).build();
		assertEquals(TrackAd.AdBase.newBuilder().setEventId(8).setTime(99L).build(), bare);
	}

	@Test
	public void readmeExampleLogRoundTrips() throws Exception {
		Context context = this.context;
		// README example from here
		Config config = new Config(context);
		BaseData data = new BaseData(1001);
		data.setConfig(config);
		TrackAd.AdBase event = (TrackAd.AdBase) data.createParam(data.createBuilder(), System.currentTimeMillis()).build();
		// The second event is built with no config, so it carries only its id and time. Both
		// events go into one Log in the order they were added.
		TrackAd.Log log = TrackAd.Log.newBuilder()
				.addEvents(event)
				.addEvents((TrackAd.AdBase) new BaseData(1002).createParam(TrackAd.AdBase.newBuilder(), 5L).build())
				.build();
		// The Log is serialised to protobuf bytes and parsed back. Equality shows no field is lost
		// and the event order is kept.
		byte[] bytes = log.toByteArray();
		// to here
		TrackAd.Log back = TrackAd.Log.parseFrom(bytes);
		assertEquals(log, back);
		assertEquals(2, back.getEventsCount());
		assertEquals("dev-42", back.getEvents(0).getDeviceID());
		assertEquals(1002, back.getEvents(1).getEventId());
	}
}
