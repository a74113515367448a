/*
 * Tests several payment and tracking bridges after init and Beldelin.prepareSingleChannelPurchase.
 * The listener registered there writes "code message" strings into heard. PayPal shows a checkout
 * button, WeChat pay depends on the app being present and on its entry activity's responses, and
 * Appota and ZingMe sign in through the platform before paying with a platform order id. MAT sends
 * track events to its response listener once a tracker exists.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;
import android.view.ViewGroup;

import com.beldelin.platform.android.payByWeixin.BaseWXEntryActivity;
import com.beldelin.platform.android.payByWeixin.PayByWeixinIAP;
import com.beldelin.platform.android.paypal.PaypalApi;
import com.beldelin.platform.android.tracker.mat.MATSdk;
import com.paypal.android.MEP.CheckoutButton;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** PayPal, WeChat pay, Appota, ZingMe and MAT. */
@RunWith(RobolectricTestRunner.class)
public class PaymentBridgesTest extends PlatformTestBase {

	private Activity activity;
	private final List<String> heard = new ArrayList<String>();

	@Before
	public void start() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		BeldelinProxy.getInstance().init(activity, (code, msg) -> { });
		// Registers the purchase listener that most tests read through heard.
		Beldelin.prepareSingleChannelPurchase(activity, "cp-1", (code, msg) -> heard.add(code + " " + msg));
	}

	@Test
	public void paypalCheckoutButtonAnswersUnpaid() {
		// The config's memoPrefix is joined to the order id, so the started activity's memo is
		// "game:BD7".
		PaypalApi.purchase(activity, "gem", "1.99", "custom-1", "BD7",
				"{\"appID\":\"APP-80W284485P519543T\",\"server\":0,\"currency\":\"USD\",\"memoPrefix\":\"game\"}");
		// Waits until a dialog whose content's first child is a CheckoutButton is showing.
		await(() -> ShadowDialog.getLatestDialog() != null && ((ViewGroup) ShadowDialog.getLatestDialog()
				.findViewById(android.R.id.content)).getChildAt(0) instanceof CheckoutButton);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertEquals("game:BD7", shadowOf(activity).getNextStartedActivity().getStringExtra("memo"));
		// The checkout is unpaid, so the cancelled toast follows.
		await(() -> "Cancelled!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void weixinGetsTheOrderAndWithoutWeChatSaysNotSupported() {
		// With no WeChat installed, the purchase still reports -1 on the prepared listener and
		// shows the not-supported toast.
		new PayByWeixinIAP().purchase(activity, "100", "gem", "ext-1");
		await(() -> !heard.isEmpty() && ShadowToast.getTextOfLatestToast() != null);
		assertEquals("-1 weixin purchase finish", heard.get(0));
		assertEquals("很抱歉，当前微信版本不支持。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weixinEntryHandsTheOrderIdOnAndCloses() {
		BeldelinProxy.getInstance().purchaseListener = (code, msg) -> heard.add("paid " + msg);
		BaseWXEntryActivity entry = Robolectric.buildActivity(BaseWXEntryActivity.class).setup().get();
		PayResp paid = new PayResp();
		paid.errCode = BaseResp.ErrCode.ERR_OK;
		// The order id follows "_orderId=" in extData. BD42 therefore reaches purchaseListener
		// before the prepared listener hears -1.
		paid.extData = "ext-1_orderId=BD42";
		entry.onResp(paid);
		assertEquals("[paid BD42, -1 wechat purchase finish]", heard.toString());
		assertTrue(entry.isFinishing());

		PayResp cancelled = new PayResp();
		cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		// A cancelled pay shows the cancel toast.
		Robolectric.buildActivity(BaseWXEntryActivity.class).setup().get().onResp(cancelled);
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

		BaseWXEntryActivity shared = Robolectric.buildActivity(BaseWXEntryActivity.class).setup().get();
		// A response that is not a pay response also finishes the entry activity.
		shared.onResp(new SendAuth.Resp());
		assertTrue(shared.isFinishing());
	}

	@Test
	public void appotaSignsInThroughThePlatformAndPaysWithTheOrder() {
		// User names get the channel prefix, so appota-1001 becomes appota_appota-1001.
		BeldelinSdkMarket.appota2Init(activity, "unid", "unkey", true, (code, msg, user) -> heard.add(code + " " + user.getUname()));
		BeldelinSdkMarket.appota2Login(activity);
		await(() -> heard.size() == 1);
		assertEquals("0 appota_appota-1001", heard.get(0));
		BeldelinSdkMarket.appota2ShowUserInfo();
		BeldelinSdkMarket.appota2Pay(activity, "cp-2");
		await(() -> heard.size() == 2);
		// The unpaid result carries the BD order id joined to 1001 by three underscores.
		assertTrue(heard.get(1), heard.get(1).matches("-1 appota pay BD\\d+___1001: unpaid"));
		BeldelinSdkMarket.appota2Logout();
		// Appota logout signs the platform user out.
		assertEquals("", Beldelin.getUserId());
		BeldelinSdkMarket.appota2Finish();
	}

	@Test
	public void zingMeSignsInThroughThePlatformAndPaysWithTheEncodedOrder() {
		BeldelinSdkMarket.zingMeInit("zapp", "ak", "sk", true, true, false, 0);
		BeldelinSdkMarket.zingMeLogin(activity, false, (code, msg, user) -> heard.add(code + " " + user.getUname()));
		await(() -> heard.size() == 1);
		assertEquals("0 zingme_zingme-2001", heard.get(0));
		BeldelinSdkMarket.zingMePay(activity, "flag", "i1", "Gem", "1", "100", "100", "cp-3");
		await(() -> heard.size() == 2);
		// Removes the fixed prefix and the ": unpaid" suffix to leave the Base64 text.
		String encoded = heard.get(1).replaceFirst("^-1 zingme pay (\\S+): unpaid$", "$1");
		// The decoded order JSON carries the ZingMe flag.
		assertTrue(new String(Base64.decode(encoded, Base64.DEFAULT)).contains("\"zingMeFlag\":\"android_1001\""));
		BeldelinSdkMarket.zingMeLogout(activity);
		assertEquals("", Beldelin.getUserId());
	}

	@Test
	public void matTracksOnlyOnceATrackerExists() {
		// This is called before any tracker exists, so it logs nothing.
		MATSdk.trackAction("early");
		MATSdk.newTracker(app, "adv-1", "key", true);
		MATSdk.setMATResponse(heard::add);
		MATSdk.trackAction("level");
		MATSdk.trackPurchase(1.5, "USD");
		MATSdk.trackRegist();
		MATSdk.trackInstall(app);
		MATSdk.activityStart(activity);
		assertFalse(ShadowLog.getLogsForTag("MobileAppTracker").toString().contains("early"));
		// The five calls after setMATResponse each give one response, in call order: the purchase
		// second and the open fifth.
		assertEquals(5, heard.size());
		assertEquals("adv-1: purchase 1.5 USD (debug, duplicates allowed)", heard.get(1));
		assertTrue(heard.get(4), heard.get(4).startsWith("adv-1: open"));
	}
}
