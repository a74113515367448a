package com.beldelin.platform.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.egame.terminal.paysdk.EgamePay;

import com.beldelin.platform.server.PlatformServer;
import com.sogou.gamecenter.sdk.SogouGamePlatform;
import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;

import java.util.function.BooleanSupplier;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The platform server stand-in, a signed-out platform and unpaid billing for every test. */
public abstract class PlatformTestBase {

	protected static PlatformServer server;
	protected static Application app;

	@Before
	public void setUpPlatform() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = PlatformServer.start(Uri.parse(meta().getString("Beldelin.platformUrl")).getPort());
		Beldelin.logout(null);
		Beldelin.SERVER_ID = "";
		Beldelin.DEBUG_MODE = false;
		Beldelin.purchaseCheckUrl = null;
		BeldelinProxy.getInstance().purchaseListener = null;
		BeldelinProxy.getInstance().logoutListener = null;
		Purchase.setPaid(false);
		Utils.setPaid(false);
		EgamePay.setPaid(false);
		SogouGamePlatform.setPaid(false);
		UnityPlayer.messages.clear();
	}

	@After
	public void stopTimer() {
		BeldelinTimer.cancel();
	}

	/** The application's meta-data, as the platform reads it. */
	protected static Bundle meta() {
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
	}

	/** Puts a SIM of the operator in, then starts the application again, as after a reboot. */
	protected static void setSim(String operator) {
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator(operator);
		BeldelinProxy.getInstance().ApplicationOnCreate(app);
	}

	/** Runs the main looper until done holds; background requests answer meanwhile. */
	protected static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Types into the login screen that is showing, and presses sign-in. */
	protected static AlertDialog signIn(String account, String password) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
		((EditText) fields.getChildAt(0)).setText(account);
		((EditText) fields.getChildAt(1)).setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return dialog;
	}
}
