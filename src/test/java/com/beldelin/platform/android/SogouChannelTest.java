/*
 * Runs the platform on the sogou channel. Before each test the SogouGamePlatform singleton is
 * cleared by reflection, the Beldelin.channel meta-data is set, and the SDK is initialised and
 * logged in. Setup waits for two messages, so every test finds the init and login entries at
 * indexes 0 and 1 of heard and adds its own after them.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sogou.gamecenter.sdk.SogouGamePlatform;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Sogou channel: sign-in through the platform, pay, switch account and exit. */
@RunWith(RobolectricTestRunner.class)
public class SogouChannelTest extends PlatformTestBase {

	private Activity activity;
	private final List<String> heard = new ArrayList<String>();

	@Before
	public void startOnSogou() throws Exception {
		// a new SDK for each test, so that its user starts as an express user
		java.lang.reflect.Field sdk = SogouGamePlatform.class.getDeclaredField("instance");
		// The field is private and static, so access has to be opened, and the owner passed to set
		// is null.
		sdk.setAccessible(true);
		sdk.set(null, null);
		meta().putString("Beldelin.channel", "sogou");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		BeldelinProxy.getInstance().init(activity, (code, msg) -> heard.add("init " + code + " " + msg));
		BeldelinProxy.getInstance().doLogin(activity, (code, msg, entity) -> heard.add("login " + code + " " + entity.getUname()));
		await(() -> heard.size() == 2);
	}

	@Test
	public void loginGoesThroughThePlatform() {
		// The platform user name carries the sogou_ prefix.
		assertEquals("[init 0 initSuccess, login 0 sogou_20140001]", heard.toString());
		assertFalse(Beldelin.getUserId().isEmpty());
	}

	@Test
	public void unpaidPayFailsAndAnExpressUserCompletesTheAccount() {
		SogouGamePlatform sogou = SogouGamePlatform.getInstance();
		// A fresh SDK user starts as an express user.
		assertTrue(sogou.getUserInfo(activity).isExpressUser());
		BeldelinProxy.getInstance().purchase(activity, "gem", 600, 10, "cb-1", (code, msg) -> heard.add(code + " " + msg));
		await(() -> heard.size() == 3);
		assertEquals("-1 sogou onpayFail", heard.get(2));
		// After the failed pay, the express user becomes a full account, which happens in the
		// background.
		await(() -> !sogou.getUserInfo(activity).isExpressUser());
	}

	@Test
	public void paidPayTellsThePurchaseListenerTheOrderId() {
		SogouGamePlatform.setPaid(true);
		// The paid run tells purchaseListener the BD order id before the purchase callback reports
		// success.
		BeldelinProxy.getInstance().purchaseListener = (code, msg) -> heard.add("purchase " + msg);
		BeldelinProxy.getInstance().purchase(activity, "gem", 600, 10, "cb-1", (code, msg) -> heard.add(code + " " + msg));
		await(() -> heard.size() == 4);
		assertTrue(heard.get(2), heard.get(2).matches("purchase BD\\d+"));
		assertEquals("0 sogou paySuccess", heard.get(3));
	}

	@Test
	public void switchAccountAndExit() {
		// reLogin first tells the logout listener "reLogin" and then answers the relogin callback
		// with 0.
		BeldelinProxy.getInstance().setLogoutListener(msg -> heard.add("logout " + msg));
		BeldelinProxy.getInstance().reLogin(activity, (code, msg, entity) -> heard.add("relogin " + code));
		await(() -> heard.size() == 4);
		assertEquals("[logout reLogin, relogin 0]", heard.subList(2, 4).toString());

		// The exit completes at once: heard is checked without await, and onNodialog is not
		// expected.
		BeldelinProxy.getInstance().exit(activity, new Beldelin.ExitCallback() {
			public void onComplete() {
				heard.add("exit");
			}

			public void onNodialog() {
				heard.add("no dialog");
			}
		});
		assertEquals("exit", heard.get(4));
	}
}
