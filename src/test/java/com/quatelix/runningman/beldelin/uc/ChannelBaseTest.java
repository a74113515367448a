/*
 * Drives RMChannel, the activity a Unity game calls, and reads what it sends back from
 * UnityPlayer.messages, which the base class clears before each test. Messages have the form
 * "Module.Method(arg)", using the module set with setCallbackModule; a callback made before any
 * module is set sends nothing. The tests cover typed properties and products, market and package
 * intents, login, trade and relogin through the platform dialog, lifecycle calls reaching the
 * channel stub's log, the exit dialog and location reporting.
 */
package com.quatelix.runningman.beldelin.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.PlatformTestBase;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The Unity bridge: what a game calls on RMChannel, and what it gets back. */
@RunWith(RobolectricTestRunner.class)
public class ChannelBaseTest extends PlatformTestBase {

	private RMChannel channel;

	@Before
	public void startUnity() {
		// Builds the activity through resume, and ChannelBase.getActivity then returns it.
		channel = Robolectric.buildActivity(RMChannel.class).setup().get();
	}

	/**
	 * Returns "" when there are no messages, so awaits can call equals or contains without
	 * checking the size.
	 */
	private static String last() {
		return UnityPlayer.messages.isEmpty() ? "" : UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
	}

	@Test
	public void callbackWaitsForAModuleAndTagsTheData() {
		assertSame(channel, ChannelBase.getActivity());
		channel.callback("early", "{}");
		channel.setCallbackModule("Game");
		// An empty module name does not replace "Game": the later callback still goes to Game.
		channel.setCallbackModule("");
		assertTrue(UnityPlayer.messages.isEmpty());
		channel.callback("onPay", "{\"a\":1,\"tag\":\"old\"}");
		// The tag field is overwritten with the callback name.
		assertEquals("Game.OnSdkCallback({\"a\":1,\"tag\":\"onPay\"})", last());
	}

	@Test
	public void loggerWritesOnlyInDebugMode() {
		// This logs nothing because debug mode is still off.
		channel.Logger("quiet");
		channel.setDebugMode();
		channel.Logger("loud");
		String logs = ShadowLog.getLogsForTag("RM").toString();
		assertFalse(logs.contains("Logger: quiet"));
		assertTrue(logs.contains("Logger: loud"));
	}

	@Test
	public void propertiesKeepEachTypeApart() {
		channel.setPropStr("k", "v");
		// One key holds a separate value for each type.
		channel.setPropInt("k", 7);
		channel.setPropBool("k", 1);
		// setPropBool stores 5 as 0, so reading "b" with default 1 gives 0.
		channel.setPropBool("b", 5);
		assertEquals("v", channel.getPropStr("k"));
		assertEquals(7, channel.getPropInt("k", 0));
		assertEquals(1, channel.getPropBool("k", 0));
		assertEquals(0, channel.getPropBool("b", 1));
		// An unset key with default 2 reads 0, while after clearAllProp a default of 1 reads 1.
		assertEquals(0, channel.getPropBool("unset", 2));
		channel.clearProp("k");
		// clearProp removes both the string and the int for the key, so the int read falls back to
		// its default of 3.
		assertEquals("", channel.getPropStr("k"));
		assertEquals(3, channel.getPropInt("k", 3));
		channel.clearAllProp();
		assertEquals(1, channel.getPropBool("b", 1));
		channel.registerProduct("gem", "Gem", 6f, 10f);
		// Registering the same id again keeps the later rate, 12.
		channel.registerProduct("gem", "Gem", 6f, 12f);
		assertEquals(12f, Product.getProductById("gem").getProductRate(), 0f);
	}

	@Test
	public void marketInstallAndUninstall() throws Exception {
		channel.doGotoMarket("market://details?id=com.game");
		Intent market = shadowOf(channel).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.game", market.getDataString());
		channel.doInstallAPK("/sdcard/game.apk");
		Intent install = shadowOf(channel).getNextStartedActivity();
		// A path without a scheme becomes a file URI with the package-archive MIME type.
		assertEquals("file:///sdcard/game.apk", install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = File.createTempFile("game", ".apk");
		// Uninstalling deletes the file at the given path.
		channel.doUninstallAPK(apk.getPath());
		assertFalse(apk.exists());
	}

	@Test
	public void loginTradeAndReloginAnswerTheGame() {
		channel.setCallbackModule("Game");
		channel.doLogin();
		signIn("unity", "pw");
		await(() -> last().equals("Game.OnBELDELIN_LoginCallback(unity)"));
		// With no argument, the server id is set to 2024001.
		channel.setBeldelinServerId();
		assertEquals("2024001", Beldelin.SERVER_ID);
		channel.doTrade("gem", "cp-1", 100, 1);
		// Trades answer through OnSMSCallback with the result code.
		await(() -> last().equals("Game.OnSMSCallback(0)"));
		channel.relogin();
		// relogin answers reLogin(0) and signs the user out at once.
		assertEquals("Game.reLogin(0)", last());
		assertEquals("", Beldelin.getUserId());
	}

	@Test
	public void reloginBeforeLoginSignsIn() {
		channel.setCallbackModule("Game");
		// With nobody signed in, relogin opens the login dialog.
		channel.relogin();
		signIn("unity", "pw");
		await(() -> last().equals("Game.OnBELDELIN_LoginCallback(unity)"));
	}

	@Test
	public void lifecycleReachesTheChannelStub() {
		Beldelin.DEBUG_MODE = true;
		// Debug mode is on, so the stub logs each lifecycle step and the onActivityResult
		// arguments under its tag.
		Robolectric.buildActivity(RMChannel.class).setup().pause().stop().restart().resume().destroy()
				.get().onActivityResult(1, 2, null);
		String logs = ShadowLog.getLogsForTag("KunlunProxyStubImpl4mobile").toString();
		for (String call : new String[] { "onPause", "onStop", "onRestart", "onResume", "onDestroy",
				"onActivityResult: requestCode=1,resultCode=2" }) {
			assertTrue(call, logs.contains(call));
		}
	}

	@Test
	public void exitAndBackAskThenFinish() {
		// The back key shows an exit dialog. doExit shows another, whose positive button finishes
		// the activity.
		channel.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		channel.doExit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(channel::isFinishing);
	}

	/**
	 * Reads a field declared on the owner's own class, not on a superclass. Any reflection failure
	 * becomes a test failure.
	 */
	private static Object field(Object owner, String name) {
		try {
			java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Sets a last known network fix and a geocoder address and can leave the device without a
	 * network. It then asks for the location and waits for the onGetLocation message.
	 */
	private void locate(boolean online) {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(22.54);
		fix.setLongitude(113.93);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("广东省");
		address.setLocality("深圳市");
		address.setSubLocality("南山区");
		// the device's geocoder, as the location client holds it
		Object client = field(channel.mSDKLocation, "mLocationClient");
		// The address is handed to the exact geocoder instance the client uses.
		shadowOf((Geocoder) field(client, "geocoder")).setFromLocation(Collections.singletonList(address));
		if (!online) {
			// A null active network makes the device look offline.
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		}
		channel.setCallbackModule("Game");
		channel.doGetLocation();
		await(() -> last().contains("onGetLocation"));
	}

	@Test
	public void locationReportsProvinceCityAndDistrict() {
		locate(true);
		assertTrue(last(), last().matches("Game.OnSdkCallback\\(\\{.*\\}\\)"));
		// An online lookup gives errcode 161 together with the geocoded province, city and
		// district.
		for (String field : new String[] { "\"errcode\":\"161\"", "\"Province\":\"广东省\"", "\"City\":\"深圳市\"",
				"\"District\":\"南山区\"", "\"tag\":\"onGetLocation\"" }) {
			assertTrue(last(), last().contains(field));
		}
		// The lookup sends a single message.
		assertEquals(1, UnityPlayer.messages.size());
	}

	@Test
	public void withoutNetworkTheOfflineResultIsReported() {
		locate(false);
		// Offline, the result has errcode 66 but still includes the city.
		assertTrue(last(), last().contains("\"errcode\":\"66\""));
		assertTrue(last(), last().contains("\"City\":\"深圳市\""));
	}
}
