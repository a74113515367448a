/*
 * Drives the demo MainActivity on the mobile channel through its five-item menu and checks the
 * records that the local platform server collects in `server`. Each test builds a fresh activity
 * and clicks menu rows by position: 0 logs in, 1 sets the server id, 2 pays, 3 switches account
 * and 4 exits. The login dialog is filled in with signIn. Background work is awaited by pumping
 * the main looper until the server's roles or proofs lists grow, or until a callback code changes.
 * The SIM operator chosen with setSim and the paid flags on the three carrier billing classes
 * decide how each pay ends.
 */
package com.beldelin.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.egame.terminal.paysdk.EgamePay;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.PlatformTestBase;
import com.unicom.dcLoader.Utils;

import java.util.Map;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The demo app on the mobile channel: its menu, login, server id, pay on each SIM, switch, exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends PlatformTestBase {

	/**
	 * setup() takes the activity through create, start and resume, so the menu already exists when
	 * this returns.
	 */
	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * The menu is read as the first child of the content view, so these tests depend on the
	 * activity setting a ListView as its root content.
	 */
	private static ListView menu(MainActivity activity) {
		return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * The position indexes the menu adapter: for example, 2 is the pay item and 4 is the exit
	 * item.
	 */
	private static void click(MainActivity activity, int item) {
		shadowOf(menu(activity)).performItemClick(item);
	}

	@Test
	public void startShowsTheMenuOnceTheSdkIsReady() {
		ListView menu = menu(start());
		// Five rows, with the login text first and the exit text last.
		assertEquals(5, menu.getAdapter().getCount());
		assertEquals("登录", menu.getAdapter().getItem(0));
		assertEquals("退出游戏", menu.getAdapter().getItem(4));
	}

	@Test
	public void loginSignsInAndSubmitsTheRole() {
		MainActivity activity = start();
		click(activity, 0);
		signIn("demo", "secret");
		// The role is submitted only after the background login has finished, so waiting for the
		// role also ensures that the login callback has run.
		await(() -> server.roles.size() == 1);
		assertEquals("demo", Beldelin.getUname());
		assertEquals("欢迎回来：demo", ShadowToast.getTextOfLatestToast());
		Map<String, String> role = server.roles.get(0);
		// The role id comes from the demo app, and user_id must match the user who is signed in on
		// the platform.
		assertEquals("654123", role.get("roleId"));
		assertEquals(Beldelin.getUserId(), role.get("user_id"));
	}

	/** A paid carrier pay sends the proof, with the server id that the menu set. */
	@Test
	public void paidPayOnEachCarrierSendsTheProofWithTheServerId() {
		// All three carrier billing classes are set to paid, so whichever SIM the loop puts in,
		// the pay succeeds and a proof is sent.
		Purchase.setPaid(true);
		Utils.setPaid(true);
		EgamePay.setPaid(true);
		// Each operator code restarts the application through setSim before a new activity is
		// built. Row 1 then sets the server id and row 2 pays.
		for (String operator : new String[] { "46000", "46001", "46003" }) {
			setSim(operator);
			MainActivity activity = start();
			click(activity, 1);
			// The proofs list keeps growing across iterations, so the count taken before paying is
			// also the index of the new proof.
			int proofs = server.proofs.size();
			click(activity, 2);
			await(() -> server.proofs.size() == proofs + 1);
			Map<String, String> proof = server.proofs.get(proofs);
			// The goods id starts with the price, and rid carries the server id that row 1 set.
			assertTrue(operator, proof.get("goods_id").startsWith("100:Pay "));
			assertEquals("100", proof.get("price"));
			assertTrue(proof.get("order_id").startsWith("BD"));
			assertEquals(32, proof.get("token").length());
			assertEquals("177949", proof.get("rid"));
		}
	}

	@Test
	public void unpaidPayAnswersEachCarriersCode() {
		// Each case pairs a SIM operator code with the code that an unpaid purchase should answer.
		// The empty operator stands for no SIM and expects 1.
		String[][] cases = { { "46000", "1" }, { "46001", "2" }, { "46003", "2" }, { "", "1" } };
		int proofs = server.proofs.size();
		for (String[] sim : cases) {
			setSim(sim[0]);
			MainActivity activity = start();
			// The one-element array lets the lambda write the answer. The value -9 means that no
			// answer has arrived yet.
			int[] code = { -9 };
			BeldelinProxy.getInstance().purchase(activity, "gem", 100, 10, "cb", (c, msg) -> code[0] = c);
			await(() -> code[0] != -9);
			assertEquals(sim[0], Integer.parseInt(sim[1]), code[0]);
		}
		// An unpaid purchase on any of these SIMs sends no proof.
		assertEquals(proofs, server.proofs.size());
	}

	@Test
	public void priceWithoutPayCodeIsCancelled() {
		MainActivity activity = start();
		int[] code = { -9 };
		// A price of 600 has no pay code on this channel, so the purchase answers 2 and shows a
		// toast instead of paying.
		BeldelinProxy.getInstance().purchase(activity, "gem", 600, 1, "cb", (c, msg) -> code[0] = c);
		await(() -> code[0] != -9);
		assertEquals(2, code[0]);
		assertEquals("移动手机卡暂时不支持此金额充值，请选择其它金额！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void switchAccountSignsOutAndOpensTheLoginScreen() {
		MainActivity activity = start();
		click(activity, 0);
		AlertDialog first = signIn("demo", "secret");
		// Switching account needs only a signed-in user, so this waits for a user id rather than a
		// submitted role.
		await(() -> !Beldelin.getUserId().isEmpty());
		click(activity, 3);
		// The sign-out happens at once, with no await, and a new login dialog (not the first one)
		// is left showing.
		assertEquals("", Beldelin.getUserId());
		assertEquals("用户已退出登录", ShadowToast.getTextOfLatestToast());
		assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void switchAccountBeforeLoginSignsIn() {
		MainActivity activity = start();
		// With nobody signed in, the switch row just opens the login dialog.
		click(activity, 3);
		signIn("demo", "secret");
		await(() -> server.roles.size() == 1);
		assertEquals("欢迎回来：demo", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitAndBackAskThenFinish() {
		MainActivity activity = start();
		click(activity, 4);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出游戏吗？", shadowOf(confirm).getTitle().toString());
		// The negative button dismisses the confirmation and keeps the activity running.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(!activity.isFinishing());
		// The back key asks the same question again. The positive button finishes the activity,
		// and await lets any posted work run first.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(activity::isFinishing);
	}
}
