/*
 * Covers BeldelinTimer.platFormPurchase, which sends a channel's purchase proof to the platform
 * check URL, the dbManager table that keeps a proof as a row until the server accepts it, and the
 * timer task that retries, checks and prunes those rows. Before each test a user signs in through
 * Beldelin.platformLogin, the timer is cancelled, stored rows are cleared, the server id is set to
 * s9 and debug mode is turned on. send waits on the main looper for exactly one new callback code,
 * so codes holds the results in call order. rows() counts the rows of the signed-in user for the
 * current SERVER_ID.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Purchase proofs: each channel's fields, the stored row's life, errors and the retry timer. */
@RunWith(RobolectricTestRunner.class)
public class BeldelinTimerTest extends PlatformTestBase {

	/**
	 * Callback codes in arrival order. The list is cleared after login, so index 0 is the first
	 * proof's code.
	 */
	private final List<Integer> codes = new ArrayList<Integer>();
	private String base;

	@Before
	public void signIn() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BeldelinProxy.getInstance().init(activity, (code, msg) -> { });
		// The local server's base URL, used later to build check URLs that fail.
		base = meta().getString("Beldelin.platformUrl");
		Bundle account = new Bundle();
		account.putString("account", "timer");
		account.putString("password", "pw");
		Beldelin.platformLogin(Beldelin.LOGIN_URL, account, (code, msg, entity) -> codes.add(code));
		await(() -> codes.size() == 1);
		codes.clear();
		// The timer is cancelled so that its scheduled runs cannot race the tests. deleteOld(-1)
		// is relied on to leave no rows, because several tests first assert zero.
		BeldelinTimer.cancel();
		Beldelin.dbManager.deleteOld(-1);
		BeldelinProxy.getInstance().setBeldelinServerId("s9");
		Beldelin.DEBUG_MODE = true;
	}

	/**
	 * The cursor is closed here, since only the count is needed.
	 */
	private int rows() {
		Cursor cursor = Beldelin.dbManager.queryOrderList(Beldelin.getUserId(), Beldelin.SERVER_ID);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * The four info values are the channel-specific arguments. The wait ends once exactly one code
	 * has been added.
	 */
	private void send(String channel, String... info) {
		int before = codes.size();
		BeldelinTimer.platFormPurchase(channel, info[0], info[1], info[2], info[3], (code, msg) -> codes.add(code));
		await(() -> codes.size() == before + 1);
	}

	/**
	 * Writes a row straight into the table. The unique id is channel, date and order info joined
	 * together, so ("qq", 1, "a") gives "qq1a", the id that the insert test then replaces and
	 * deletes.
	 */
	private static void row(String channel, long date, String orderInfo) {
		BeldelinOrderListEntity order = new BeldelinOrderListEntity();
		order.setUniqueId(channel + date + orderInfo);
		order.setUserId(Beldelin.getUserId());
		order.setOrderDate(String.valueOf(date));
		order.setOrderChannel(channel);
		order.setOrderInfo1(orderInfo);
		order.setOrderInfo2("100");
		order.setOrderInfo3(orderInfo);
		order.setOrderInfo4("tk");
		order.setOrderInfo5(Beldelin.SERVER_ID);
		Beldelin.dbManager.insert(order);
	}

	@Test
	public void eachChannelSendsItsFieldsAndTheAcceptedRowGoes() {
		// Each case holds a channel, its four arguments and two fields that the proof must carry.
		// For example, tstore splits "app___g" to get goods_id g and formats the trailing
		// milliseconds of its second argument as a date. amazon splits "au___req" into the user
		// and the request id.
		String[][] cases = {
				{ "naver", "r", "sig", "", "p1", "result=r", "signature=sig" },
				{ "kt", "app", "g", "t", "p2", "app_id=app", "sandbox=1" },
				{ "kakao", "o", "g", "tok", "p3", "order_id=o", "token=tok" },
				{ "googleplay", "data", "sig", "g", "p4", "signture_data=data", "goods_id=g" },
				{ "tstore", "app___g", "a_b_1700000000123", "tx", "p5", "goods_id=g", "date=20231115" },
				{ "twmobile", "u", "g", "t", "p6", "twMobileuserId=u", "tid=t" },
				{ "amazon", "tok", "au___req", "g", "p7", "amazonUser=au", "requestId=req" },
				{ "sms", "100:ok", "100", "BD1", "tk", "price=100", "token=tk" } };
		for (String[] c : cases) {
			send(c[0], c[1], c[2], c[3], c[4]);
			assertEquals(c[0], 0, (int) codes.get(codes.size() - 1));
			Map<String, String> proof = server.proofs.get(server.proofs.size() - 1);
			// Besides its own fields, each proof is expected to carry the partner order id (the
			// fourth argument), rid s9 and the user id.
			for (String field : new String[] { c[5], c[6], "pay_partners_order_id=" + c[4], "rid=s9",
					"user_id=" + Beldelin.getUserId() }) {
				String[] kv = field.split("=");
				assertEquals(c[0] + " " + field, kv[1], proof.get(kv[0]));
			}
			// Once the server has accepted a proof, no stored row is left.
			assertEquals(c[0], 0, rows());
		}
	}

	@Test
	public void failuresKeepTheRowAndAnswerMinus2To5() {
		// The four check URLs fail in different ways: a closed port, an unknown path, a string
		// with no scheme or host, and the bare root path. They answer -2, -3, -4 and -5 in that
		// order, and each failure keeps its row, so the count grows to i + 1.
		String[] urls = { "http://127.0.0.1:1/purchase?x=1", base + "/missing?x=1", "nohost?x=1", base + "/?x=1" };
		for (int i = 0; i < urls.length; i++) {
			Beldelin.purchaseCheckUrl = urls[i];
			send("kakao", "o" + i, "g", "tok", "p");
			assertEquals(urls[i], -2 - i, (int) codes.get(i));
			assertEquals(i + 1, rows());
		}
		// With a working check URL, the fifth send answers 0 and the server records the channel
		// name.
		Beldelin.purchaseCheckUrl = base + "/purchase/check?x=1";
		send("kakao", "o9", "g", "tok", "p");
		assertEquals(0, (int) codes.get(4));
		assertEquals("kakao", server.proofs.get(server.proofs.size() - 1).get("channel"));
	}

	@Test
	public void withoutUserOnlySmsIsSent() {
		// After logout, the kakao send is started without waiting and never adds a code. Only the
		// sms proof reaches the server, so codes ends with one entry.
		Beldelin.logout(null);
		int proofs = server.proofs.size();
		BeldelinTimer.platFormPurchase("kakao", "o", "g", "tok", "p", (code, msg) -> codes.add(code));
		send("sms", "100:ok", "100", "BD2", "tk");
		assertEquals(1, codes.size());
		assertEquals(proofs + 1, server.proofs.size());
		assertEquals("BD2", server.proofs.get(proofs).get("order_id"));
	}

	@Test
	public void insertKeepsTheFirstRowAndAddReplacesIt() {
		row("qq", 1L, "a");
		// Inserting the same unique id twice keeps one row. add then replaces that row with one
		// that has no order date, so order_date reads null.
		row("qq", 1L, "a");
		BeldelinOrderListEntity order = new BeldelinOrderListEntity();
		order.setUniqueId("qq1a");
		order.setUserId(Beldelin.getUserId());
		order.setOrderInfo5("s9");
		Beldelin.dbManager.add(order);
		Cursor cursor = Beldelin.dbManager.queryOrderList(Beldelin.getUserId(), "s9");
		cursor.moveToFirst();
		assertEquals(1, cursor.getCount());
		assertNull(cursor.getString(cursor.getColumnIndex("order_date")));
		cursor.close();
		Beldelin.dbManager.deleteUniqueId("qq1a");
		assertEquals(0, rows());
	}

	@Test
	public void aTimerRunRetriesChecksAndDropsStoredRows() {
		// Sending BD-paid first lets the server answer the later checkorder row for BD-paid as
		// paid.
		send("sms", "100:ok", "100", "BD-paid", "tk");
		List<String> paid = new ArrayList<String>();
		BeldelinProxy.getInstance().purchaseListener = (code, msg) -> paid.add(msg);
		// The five rows cover an sms retry, a paid check, an unpaid check, a check made 7300000 ms
		// (just over two hours) ago, and a qq row from eight days ago. One run is expected to
		// leave exactly one of them.
		long now = System.currentTimeMillis();
		row("sms", now, "BD-retry");
		row("checkorder", now, "BD-paid");
		row("checkorder", now, "BD-unpaid");
		row("checkorder", now - 7300000, "BD-late");
		row("qq", now - 8 * 86400000L, "BD-old");
		BeldelinTimer.start();
		// The task is run directly on the test thread instead of waiting for the timer's schedule.
		// start() comes first so that the task has a running timer.
		new BeldelinTimer.BeldelinTimerTask().run();
		await(() -> rows() == 1 && paid.contains("BD-paid"));
		// The last proof the server received is the retried sms row.
		assertEquals("BD-retry", server.proofs.get(server.proofs.size() - 1).get("order_id"));
		// An eight-day-old row survives deleteOld(30), so the table holds two rows.
		row("qq", now - 8 * 86400000L, "BD-month");
		Beldelin.dbManager.deleteOld(30);
		assertEquals(2, rows());
	}

	@Test
	public void theNinthRunClosesTheDatabase() throws Exception {
		List<Throwable> crashes = new ArrayList<Throwable>();
		// Background threads report uncaught exceptions into crashes, and the previous handler is
		// restored at the end.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		// the ninth run's retry is answered only once that run has closed the database
		CountDownLatch closed = new CountDownLatch(1);
		HttpServer late = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		late.createContext("/", exchange -> {
			try {
				closed.await();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			byte[] body = "{\"retcode\":0,\"retmsg\":\"ok\"}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		late.start();
		List<String> heard = new ArrayList<String>();
		BeldelinProxy.getInstance().purchaseListener = (code, msg) -> heard.add(msg);
		BeldelinTimer.start();
		// Runs 1 to 8 find no rows. The ninth run gets one sms row and a check URL on the blocking
		// server.
		for (int run = 0; run < 9; run++) {
			assertEquals(0, rows());
			if (run == 8) {
				row("sms", System.currentTimeMillis(), "BD-ninth");
				Beldelin.purchaseCheckUrl = "http://127.0.0.1:" + late.getAddress().getPort() + "/?x=1";
			}
			new BeldelinTimer.BeldelinTimerTask().run();
		}
		// After its ninth run, the task has set dbManager to null.
		assertNull(Beldelin.dbManager);
		// Releasing the latch lets the delayed retry answer reach the purchase listener while the
		// database is closed.
		closed.countDown();
		await(() -> heard.size() == 1);
		Beldelin.purchaseCheckUrl = null;
		// With the database closed and no check URL set, a new sms proof still answers 0 and
		// reaches the listener.
		send("sms", "100:ok", "100", "BD-late-proof", "tk");
		assertEquals(0, (int) codes.get(0));
		assertEquals(2, heard.size());
		// A purchase made while the database is closed must not throw on any thread, and the empty
		// crashes list checks this.
		BeldelinTimer.platFormPurchase("qq", "a", "b", "c", "d", (code, msg) -> codes.add(code));
		late.stop(0);
		Thread.setDefaultUncaughtExceptionHandler(before);
		assertEquals("[]", crashes.toString());
	}
}
