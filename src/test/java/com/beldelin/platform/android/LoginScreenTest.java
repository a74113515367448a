/*
 * Opens the platform login dialog through BeldelinProxy.doLogin on a plain activity and fills it
 * in with signIn, keeping the login callback's code, message and entity in result. A null
 * result[0] means that the callback has not fired, so tests reset it before a second login. Dialog
 * and toast texts follow the Beldelin.lang meta-data value, and the loginType value selects a
 * separate account.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The platform login screen of the mobile channel. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends PlatformTestBase {

	/**
	 * Slots for the login callback's code, message and entity, in that order.
	 */
	private final Object[] result = new Object[3];

	private Activity startAndLogin() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BeldelinProxy.getInstance().init(activity, (code, msg) -> { });
		BeldelinProxy.getInstance().doLogin(activity, (code, msg, entity) -> {
			result[0] = code;
			result[1] = msg;
			result[2] = entity;
		});
		return activity;
	}

	@Test
	public void emptyFieldsAreRefusedOnTheScreen() {
		startAndLogin();
		AlertDialog dialog = signIn("", "x");
		// The account field is the dialog view's first child, and its error text is the field's
		// hint. The same dialog is filled in again on the next line.
		EditText account = (EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
		assertEquals("手机号/邮箱/用户名", account.getError().toString());
		signIn("ann", "");
		EditText password = (EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(1);
		assertTrue(password.getError() != null);
		assertTrue(dialog.isShowing());
		// While a field is empty the callback never fires, and the dialog stays open.
		assertNull(result[0]);
	}

	@Test
	public void wrongPasswordShowsThePlatformsMessageAndStaysOpen() {
		startAndLogin();
		signIn("ann", "one");
		await(() -> result[0] != null);
		assertEquals(0, result[0]);
		assertEquals("ann", ((BeldelinEntity) result[2]).getUname());

		result[0] = null;
		// The server remembers the password from ann's first sign-in, so a different password is
		// refused.
		startAndLogin();
		AlertDialog dialog = signIn("ann", "two");
		await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog.isShowing());
		// A refused password only shows the server's message as a toast. The callback does not
		// fire.
		assertNull(result[0]);
	}

	@Test
	public void cancelAndNetworkFailureUseTheLanguagesTexts() {
		meta().putString("Beldelin.lang", "TW");
		startAndLogin();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("帳號登錄", shadowOf(dialog).getTitle().toString());
		// A closed port makes the request fail, which shows the network-failure text for the TW
		// language.
		Beldelin.LOGIN_URL = "http://127.0.0.1:1/login";
		signIn("ann", "one");
		await(() -> "聯網失敗，請檢查網絡設置".equals(ShadowToast.getTextOfLatestToast()));
		// Cancelling answers -1 with the cancel text for that language.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(-1, result[0]);
		assertEquals("取消登錄", result[1]);

		// With no language set, the English title is used.
		meta().remove("Beldelin.lang");
		startAndLogin();
		assertEquals("Sign In", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void weiboLoginIsAnAccountOfItsOwn() {
		startAndLogin();
		signIn("bob", "one");
		await(() -> result[0] != null);
		String appUser = Beldelin.getUserId();

		// With the weibo login type, the same name gets a different user id, and a new password is
		// accepted.
		meta().putString("loginType", "weibo");
		result[0] = null;
		startAndLogin();
		signIn("bob", "two");
		await(() -> result[0] != null);
		assertEquals(0, result[0]);
		assertTrue(!appUser.equals(Beldelin.getUserId()));
	}
}
