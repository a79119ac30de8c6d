/*
 * Robolectric tests of the SDKHelper facade that a game activity drives. They cover login through
 * the login screen or a remembered user, quick login, the center and pay screens, password change,
 * reporting entry into a game server, logout, and freeing the singletons. setUp initialises the
 * helper on a fresh activity and records each listener callback in results as text, so tests
 * assert the whole callback sequence as one string. Screens are checked through the intents the
 * game activity starts, read in order from its shadow.
 */
package com.ixnevio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ixnevio.sdk.activity.ChangePW;
import com.ixnevio.sdk.activity.ContainerActivity;
import com.ixnevio.sdk.entity.Config;
import com.ixnevio.sdk.entity.Product;
import com.ixnevio.sdk.entity.UserInfo;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SDKHelperTest {
	private Activity game;
	private SDKHelper sdk;
	private final List<String> results = new ArrayList<>();

	@Before
	public void setUp() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		SDKHelper.init(game);
		sdk = SDKHelper.getInstance();
		sdk.setOnLoginListener(res -> results.add("login " + res));
		sdk.setOnLogoutListener(res -> results.add("logout " + res));
		sdk.setOnPayListener((res, msg) -> results.add("pay " + res + " " + msg));
	}

	@After
	public void tearDown() {
		// free is skipped when a test has already freed the helper, because getInstance then
		// returns null.
		if (SDKHelper.getInstance() != null) {
			SDKHelper.free();
		}
	}

	/**
	 * Writes a saved user straight into the named preferences file, with the email and password
	 * keys that the login paths read.
	 */
	private void saveUser(String path, String email, String password) {
		game.getSharedPreferences(path, Context.MODE_PRIVATE).edit()
				.putString("email", email).putString("password", password).commit();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns and consumes the next activity the game started, or null if none was started.
	 */
	private Intent next() {
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void toLoginOpensLoginScreenOrLogsInRememberedUser() {
		sdk.toLogin();
		Intent i = next();
		// With nothing remembered, login opens ContainerActivity with Function 0.
		assertEquals(ContainerActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(0, i.getIntExtra("Function", -1));

		// With remember on but no saved user, no screen opens and the login listener gets 0, so
		// the helper stays logged out. Once a user is saved, the same call reports 1, loads the
		// email into UserInfo and stores a user_id in the common file.
		Config.getInstance().setRemember(true);
		sdk.toLogin();
		idle();
		assertNull(next());
		assertEquals("[login 0]", results.toString());
		assertFalse(sdk.isLogin());

		saveUser("ixnevio_user_info_common", "a@b.c", "pw");
		sdk.toLogin();
		idle();
		assertEquals("[login 0, login 1]", results.toString());
		assertTrue(sdk.isLogin());
		assertEquals("a@b.c", UserInfo.getInstance().getEmail());
		assertNotNull(game.getSharedPreferences("ixnevio_user_info_common", 0).getString("user_id", null));
	}

	@Test
	public void quickLoginUsesTheSavedUserOfItsPath() {
		// Both files hold a user, but quick login reads the iem file, as the email in UserInfo
		// shows.
		saveUser("ixnevio_user_info_common", "common@b.c", "pw");
		saveUser("ixnevio_user_info_iem", "iem@b.c", "pw");
		sdk.quickLogin();
		idle();
		assertEquals("[login 1]", results.toString());
		assertEquals("iem@b.c", UserInfo.getInstance().getEmail());
	}

	@Test
	public void centerAndPayOnlyWhenLoggedInAndConnected() {
		// Before login, neither call starts a screen.
		sdk.toCenter();
		sdk.toPay(null);
		assertNull(next());

		saveUser("ixnevio_user_info_iem", "a@b.c", "pw");
		sdk.quickLogin();
		idle();
		sdk.toCenter();
		// Function 1 opens the center and 2 opens pay. The product is passed as the same object,
		// and toPay(null) still sends a Product.
		assertEquals(1, next().getIntExtra("Function", -1));
		Product p = new Product();
		sdk.toPay(p);
		Intent pay = next();
		assertEquals(2, pay.getIntExtra("Function", -1));
		assertSame(p, pay.getSerializableExtra("product"));
		sdk.toPay(null);
		assertTrue(next().getSerializableExtra("product") instanceof Product);

		// Starting ContainerActivity with the pay intent and letting the looper run reports pay
		// result 0 with the message unpaid.
		Robolectric.buildActivity(ContainerActivity.class, pay).setup();
		idle();
		assertEquals("[login 1, pay 0 unpaid]", results.toString());

		// With no active network, center, pay and login all start no screen.
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		sdk.toCenter();
		sdk.toPay(p);
		sdk.toLogin();
		assertNull(next());
	}

	@Test
	public void changePwEnterGameLogoutAndFree() throws Exception {
		sdk.toChangePW();
		assertEquals(ChangePW.class.getName(), next().getComponent().getClassName());

		// A local HTTP server set as the HTTP proxy receives the entergame request, so the full
		// URL and form body can be compared without any outside network use.
		BlockingQueue<String> posts = new ArrayBlockingQueue<>(4);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			posts.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " "
					+ new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		// The earlier proxy properties are saved and put back in finally, because system
		// properties outlive this test.
		String host = System.getProperty("http.proxyHost"), port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			saveUser("ixnevio_user_info_iem", "a@b.c", "pw");
			sdk.quickLogin();
			idle();
			// enterGame posts the server id, user id, game id and channel as a form body. poll
			// waits up to 10 seconds for the server to record the request.
			sdk.enterGame("7");
			assertEquals("POST http://www.sample.example/index.php/phonesdk/entergame server_id=7&user_id="
					+ UserInfo.getInstance().getUserId() + "&game_id=1&channel=ixnevio", posts.poll(10, TimeUnit.SECONDS));
		} finally {
			server.stop(0);
			restore("http.proxyHost", host);
			restore("http.proxyPort", port);
		}

		// Logout reports 1, leaves the helper logged out and turns the remember flag off.
		Config.getInstance().setRemember(true);
		sdk.logout(null);
		assertEquals("[login 1, logout 1]", results.toString());
		assertFalse(sdk.isLogin());
		assertFalse(Config.getInstance().isRemember());

		// free clears the helper, Config and UserInfo singletons.
		SDKHelper.free();
		assertNull(SDKHelper.getInstance());
		assertNull(Config.getInstance());
		assertNull(UserInfo.getInstance());
	}

	/**
	 * Puts a system property back, clearing it if it had no earlier value, because
	 * System.setProperty rejects a null value.
	 */
	private static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}
}
