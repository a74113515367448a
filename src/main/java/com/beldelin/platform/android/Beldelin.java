/*
 * Keeps the SDK's shared static state (settings read from the application's meta-data, the
 * signed-in user, the partner order id and the listener of the purchase under way) and carries
 * every call to the platform. init has to run first, because it builds all the endpoint URLs,
 * which are null before it. Each call goes platformRequest, then asyncRequest, then request on a
 * new thread, and the reply's JSON becomes (retcode, retmsg, data) or a negative local code.
 * platformLogin stores the user that getUserId and getUname read and that getOrder, checkOrder and
 * submitRoleInfo send. showLogin drives platformLogin from a dialog.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform itself: its settings, the signed-in user, orders, logins and the purchase that is
 * under way. Every platform URL is built on the meta-data Beldelin.platformUrl at init.
 */
public class Beldelin {

	/**
	 * From showLogin: 0 with the user on success, or -1 with the cancelled text when the dialog's
	 * cancel button is pressed.
	 */
	public interface LoginListener {
		public void onComplete(int code, String msg, BeldelinEntity entity);
	}

	public interface LogoutListener {
		public void onLogout(Object msg);
	}

	public interface initCallback {
		public void onComplete(int code, Object msg);
	}

	public interface RegistListener {
		public void onComplete(int code, String msg, BeldelinEntity entity);
	}

	public interface GetOrderListener {
		public void onComplete(int code, String msg, BeldelinDataEntity data);
	}

	public interface PurchaseListener {
		public void onComplete(int code, String msg);
	}

	public interface PurchaseDialogListener {
		public void onComplete(int code, String msg);
	}

	/**
	 * asyncRequest calls exactly one of these per request, on that request's own thread. The two
	 * narrower exceptions are IOException subclasses, and they are caught before it, so each gets
	 * its own method.
	 */
	public interface RequestListener {
		public void onIOException(IOException e);

		public void onFileNotFoundException(FileNotFoundException e);

		public void onMalformedURLException(MalformedURLException e);

		public void onComplete(String response);
	}

	public interface ExitCallback {
		public void onComplete();

		public void onNodialog();
	}

	/**
	 * Sent as pid with orders, logins and role info; init fills it from Beldelin.productId.
	 */
	public static String PRODUCT_ID = "";
	public static String AC_ID = "";
	public static String PLATFORM_DOMAIN = "";
	/**
	 * Sent as rid; it stays empty until BeldelinProxy.setBeldelinServerId sets it.
	 */
	public static String SERVER_ID = "";
	public static boolean DEBUG_MODE = false;
	public static String SERVICE_LOCATION = "";
	/**
	 * Sent as ext with each getOrder.
	 */
	public static String PAY_ORDER_EXT = "";
	/** When set, purchase proofs of every channel go here instead of their own URL. */
	public static String purchaseCheckUrl;
	/**
	 * Created by the first init only; checkOrder deletes paid rows through it and skips the delete
	 * while it is still null.
	 */
	public static BeldelinDBManager dbManager;

	public static String NOTICE_LANAGE_2 = "确定";
	public static String NOTICE_LANAGE_3 = "取消";

	public static String NAVER_PURCHASE_URL;
	public static String KT_PURCHASE_URL;
	public static String KAKAO_PURCHASE_URL;
	public static String GOOGLEPLAY_PURCHASE_URL;
	public static String TSTORE_PURCHASE_URL;
	public static String TWMOBILE_PURCHASE_URL;
	public static String AMAZON_PURCHASE_URL;
	public static String SMS_PURCHASE_URL;
	public static String APPOTA_PAY_URL;
	public static String APPOTA_LOGIN_URL;

	/**
	 * Platform endpoints, all null until init builds them.
	 */
	static String ORDER_URL;
	static String LOGIN_URL;
	static String THIRD_PARTY_LOGIN_URL;
	static String CHECK_ORDER_URL;
	static String ROLE_INFO_URL;

	/** The login screen's language, from the meta-data Beldelin.lang. */
	static BeldelinConstant LANG = BeldelinConstant.appLoginLangEN;

	private static final String NETWORK_FAILURE = "Connect network failure. Please wait.";

	/**
	 * Written by platformLogin on a request thread and read from any thread, hence volatile; null
	 * means signed out.
	 */
	private static volatile BeldelinEntity user;
	/**
	 * Sent as partners_order_id by getOrder; each prepareSingleChannelPurchase replaces it.
	 */
	private static String partnersOrderId = "";
	/**
	 * Only one purchase is tracked: a new prepareSingleChannelPurchase replaces this listener, and
	 * nothing clears it after a result.
	 */
	private static PurchaseDialogListener purchaseDialogListener;

	/** The result of a carrier pay goes to the purchase's dialog listener. */
	private static final PurchaseListener toPurchaseDialog = new PurchaseListener() {
		// Reads the field at call time, so a carrier result reaches the listener of the purchase
		// prepared last, not necessarily the one that started the pay.
		public void onComplete(int code, String msg) {
			if (purchaseDialogListener != null) {
				purchaseDialogListener.onComplete(code, msg);
			}
		}
	};

	/**
	 * Reads the settings from the application's meta-data and opens the order table.
	 */
	static void init(Context context, Bundle meta) {
		// A missing value gives "", so every URL below is only its path, e.g. "/order", and
		// getHost gives null, which String.valueOf turns into the text "null".
		String url = meta.getString("Beldelin.platformUrl", "");
		PRODUCT_ID = metaString(meta, "Beldelin.productId");
		String lang = metaString(meta, "Beldelin.lang");
		// An empty value falls back to English; any other value is appended to appLoginLang, so
		// "EN" gives appLoginLangEN, and a value with no such constant makes valueOf throw
		// IllegalArgumentException, which stops init.
		LANG = lang.length() == 0 ? BeldelinConstant.appLoginLangEN
				: BeldelinConstant.valueOf("appLoginLang" + lang);
		// Host only, without scheme, port or path.
		PLATFORM_DOMAIN = String.valueOf(Uri.parse(url).getHost());
		SERVICE_LOCATION = PLATFORM_DOMAIN;

		// Each endpoint is the platform URL plus a fixed path, so a platformUrl that ends in "/"
		// yields a double slash.
		ORDER_URL = url + "/order";
		LOGIN_URL = url + "/login";
		THIRD_PARTY_LOGIN_URL = url + "/thirdlogin";
		CHECK_ORDER_URL = url + "/checkorder";
		ROLE_INFO_URL = url + "/roleinfo";
		NAVER_PURCHASE_URL = url + "/purchase/naver";
		KT_PURCHASE_URL = url + "/purchase/kt";
		KAKAO_PURCHASE_URL = url + "/purchase/kakao";
		GOOGLEPLAY_PURCHASE_URL = url + "/purchase/googleplay";
		TSTORE_PURCHASE_URL = url + "/purchase/tstore";
		TWMOBILE_PURCHASE_URL = url + "/purchase/twmobile";
		AMAZON_PURCHASE_URL = url + "/purchase/amazon";
		SMS_PURCHASE_URL = url + "/purchase/sms";
		APPOTA_PAY_URL = url + "/appota/pay";
		APPOTA_LOGIN_URL = url + "/appota/login";

		// Later inits keep the first manager; using the application context means no activity is
		// held by it.
		if (dbManager == null) {
			dbManager = new BeldelinDBManager(context.getApplicationContext());
		}
	}

	/** Numeric meta-data values come as numbers, so every value is read as text; missing is "". */
	static String metaString(Bundle meta, String key) {
		// For example, 1001 stored as an Integer gives "1001", and a Boolean gives "true".
		Object value = meta.get(key);
		return value == null ? "" : String.valueOf(value);
	}

	public static String getUserId() {
		return user == null ? "" : user.getUserId();
	}

	public static String getUname() {
		return user == null ? "" : user.getUname();
	}

	public static void logout(Activity activity) {
		// Only the stored user is cleared; getUserId and getUname then give empty strings.
		user = null;
	}

	public static void setPartenersOrderId(String orderId) {
		partnersOrderId = orderId;
	}

	public static String getOpenUDID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Posts the Bundle's fields on a background thread; the listener hears the reply's text, or
	 * the exception, on that thread.
	 */
	public static void asyncRequest(final String url, final Bundle params, final String method,
			final RequestListener listener) {
		// A fresh thread per call, with no queue, so replies can come back in any order.
		new Thread() {
			public void run() {
				try {
					listener.onComplete(request(url, params, method));
				} catch (FileNotFoundException e) {
					listener.onFileNotFoundException(e);
				} catch (MalformedURLException e) {
					listener.onMalformedURLException(e);
				} catch (IOException e) {
					listener.onIOException(e);
				}
			}
		}.start();
	}

	/**
	 * Encodes every Bundle entry as key=value joined by &, in the Bundle's own key order: {a=1,
	 * b="x y"} gives a=1&b=x+y, and a null value is sent as empty. POST sends this as the body;
	 * any other method appends it to the URL's query.
	 */
	private static String request(String url, Bundle params, String method) throws IOException {
		StringBuilder body = new StringBuilder();
		for (String key : params.keySet()) {
			Object value = params.get(key);
			body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
					.append('=').append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
		}
		boolean post = "POST".equals(method);
		// A URL that already has "?" gets the parameters after "&" instead.
		HttpURLConnection conn = (HttpURLConnection) new URL(post ? url
				: url + (url.contains("?") ? "&" : "?") + body).openConnection();
		// Each wait is capped at 15 seconds; a timeout is an IOException and reaches
		// onIOException.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		if (post) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
		}
		// An error status makes getInputStream throw: a 404 gives FileNotFoundException, and most
		// other statuses give IOException.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream response = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		// read returns -1 at the end of the stream, which ends the loop.
		for (int n; (n = in.read(buffer)) > 0;) {
			response.write(buffer, 0, n);
		}
		in.close();
		conn.disconnect();
		return response.toString("UTF-8");
	}

	/** A platform reply: {retcode, retmsg, data}; -2 to -5 where there was none to read. */
	private interface Reply {
		void onReply(int code, String msg, String data);
	}

	/**
	 * Maps the outcome to a single Reply call on the request thread: -2 for IOException, -3 for
	 * FileNotFoundException, -4 for MalformedURLException, -5 for a reply that is not JSON or
	 * lacks retcode, and otherwise the reply's own retcode.
	 */
	private static void platformRequest(String url, Bundle params, final Reply reply) {
		asyncRequest(url, params, "POST", new RequestListener() {
			public void onIOException(IOException e) {
				reply.onReply(-2, NETWORK_FAILURE, null);
			}

			public void onFileNotFoundException(FileNotFoundException e) {
				reply.onReply(-3, NETWORK_FAILURE, null);
			}

			public void onMalformedURLException(MalformedURLException e) {
				reply.onReply(-4, NETWORK_FAILURE, null);
			}

			public void onComplete(String response) {
				try {
					JSONObject json = BeldelinUtil.parseJson(response);
					// getInt needs retcode, so a reply without it becomes -5. data is null when
					// absent, and an object under data comes back as its JSON text.
					reply.onReply(json.getInt("retcode"), json.optString("retmsg"), json.optString("data", null));
				} catch (JSONException e) {
					reply.onReply(-5, e.getMessage(), null);
				}
			}
		});
	}

	/**
	 * The listener runs on the request thread and always gets a BeldelinDataEntity; on failure
	 * that entity wraps null.
	 */
	public static void getOrder(String channel, final GetOrderListener listener) {
		Bundle params = new Bundle();
		params.putString("user_id", getUserId());
		params.putString("user_name", getUname());
		params.putString("pid", PRODUCT_ID);
		params.putString("rid", SERVER_ID);
		params.putString("channel", channel);
		params.putString("partners_order_id", partnersOrderId);
		params.putString("ext", PAY_ORDER_EXT);
		platformRequest(ORDER_URL, params, new Reply() {
			public void onReply(int code, String msg, String data) {
				listener.onComplete(code, msg, new BeldelinDataEntity(data));
			}
		});
	}

	/**
	 * Signs a user in through the platform at url; on success the user is kept and the retry timer
	 * starts.
	 */
	public static void platformLogin(String url, Bundle params, final RegistListener listener) {
		// Adds pid to the caller's own Bundle.
		params.putString("pid", PRODUCT_ID);
		platformRequest(url, params, new Reply() {
			public void onReply(int code, String msg, String data) {
				BeldelinEntity entity = null;
				// Only a 0 reply signs the user in. If its data does not parse, the code turns to
				// -5 and no user is stored, so a listener never sees 0 without an entity.
				if (code == 0) {
					try {
						entity = new BeldelinEntity(BeldelinUtil.parseJson(data));
						user = entity;
						BeldelinTimer.start();
					} catch (JSONException e) {
						code = -5;
						msg = e.getMessage();
					}
				}
				// Runs on the request thread, which is why showLogin posts its UI work to the main
				// thread.
				listener.onComplete(code, msg, entity);
			}
		});
	}

	public static void thirdPartyLogin(Activity activity, String loginResult, String channel,
			boolean debug, RegistListener listener) {
		// The channel's own login result is sent as data, with debug sent as "1" or "0", to the
		// third-party endpoint.
		Bundle params = new Bundle();
		params.putString("channel", channel);
		params.putString("data", loginResult);
		params.putString("debug", debug ? "1" : "0");
		platformLogin(THIRD_PARTY_LOGIN_URL, params, listener);
	}

	/**
	 * Asks the platform whether an order is paid; once it is, the purchase listener hears the order
	 * id and the stored row (id is its row id negated) is dropped.
	 */
	public static void checkOrder(final int id, final String orderId) {
		// A non-zero reply or a network failure is dropped here, with no retry and no callback. A
		// negative id names a stored row, e.g. -7 deletes row 7; a zero or positive id deletes
		// nothing.
		Bundle params = new Bundle();
		params.putString("order_id", orderId);
		params.putString("user_id", getUserId());
		platformRequest(CHECK_ORDER_URL, params, new Reply() {
			public void onReply(int code, String msg, String data) {
				if (code != 0) {
					return;
				}
				if (id < 0 && dbManager != null) {
					dbManager.delete(-id);
				}
				// The game hears 0 and the order id, on the request thread.
				if (BeldelinProxy.getInstance().purchaseListener != null) {
					BeldelinProxy.getInstance().purchaseListener.onComplete(0, orderId);
				}
			}
		});
	}

	static void submitRoleInfo(Bundle role) {
		// Adds the ids to the caller's own Bundle; the reply is only logged, and only in
		// DEBUG_MODE.
		role.putString("user_id", getUserId());
		role.putString("pid", PRODUCT_ID);
		role.putString("rid", SERVER_ID);
		platformRequest(ROLE_INFO_URL, role, new Reply() {
			public void onReply(int code, String msg, String data) {
				BeldelinUtil.logd("Beldelin", "submitRoleInfo: " + code + " " + msg);
			}
		});
	}

	/** Keeps the partner order id and the listener of the purchase that starts now. */
	public static void prepareSingleChannelPurchase(Activity activity, String mark,
			PurchaseDialogListener listener) {
		// The mark becomes the partners_order_id of the next getOrder.
		setPartenersOrderId(mark);
		purchaseDialogListener = listener;
	}

	/** Ends the purchase under way without a result of its own. */
	public static void purchaseClose(String msg) {
		// Reports -1 with msg. The listener stays set, so a later close or result reaches it
		// again.
		if (purchaseDialogListener != null) {
			purchaseDialogListener.onComplete(-1, msg);
		}
	}

	/**
	 * Carrier pay through the channel's smsPay, with the price as item code.
	 */
	public static void appPay(Activity activity, String desc, int price) {
		// The stub's class must have a public smsPay(Activity, String, String, int,
		// PurchaseListener). The price goes in both as text and as a number, so 600 gives "600"
		// and 600. A missing method, or one that throws, ends up in purchaseClose as -1.
		BeldelinProxyStub stub = BeldelinProxy.getInstance().stub;
		try {
			stub.getClass().getMethod("smsPay", Activity.class, String.class, String.class, int.class,
					PurchaseListener.class)
					.invoke(stub, activity, desc, String.valueOf(price), price, toPurchaseDialog);
		} catch (ReflectiveOperationException e) {
			purchaseClose("appPay: " + e);
		}
	}

	public static void appLogin(Activity activity, LoginListener listener) {
		// Sent with an empty account_type; weiboLogin sends "weibo" instead.
		showLogin(activity, "", listener);
	}

	public static void weiboLogin(Activity activity, LoginListener listener) {
		showLogin(activity, "weibo", listener);
	}

	/**
	 * The platform login screen: account, password, sign-in and cancel, in the language LANG.
	 */
	private static void showLogin(final Activity activity, final String accountType,
			final LoginListener listener) {
		// LANG is read once, so a change while the dialog is open does not reach it.
		final BeldelinConstant text = LANG;
		final EditText account = new EditText(activity);
		account.setHint(text.getUsernameHint());
		final EditText password = new EditText(activity);
		password.setHint(text.getPasswordInputHint());
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(account);
		layout.addView(password);
		// The dialog is not cancelable, so back presses and outside taps cannot close it; only its
		// buttons and a successful sign-in do.
		final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(text.getSignInTitle())
				.setView(layout).setPositiveButton(text.getSignInButtonText(), null)
				.setNegativeButton(text.getCancelText(), null).setCancelable(false).show();

		// Dismisses the dialog first, then reports -1 with the cancelled text.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				listener.onComplete(-1, text.getSignInCancelledText(), null);
			}
		});
		// Set after show so that a refused sign-in leaves the dialog open.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The account is trimmed but the password is sent as typed. An empty field is
				// marked with an error and the dialog stays open.
				String name = account.getText().toString().trim();
				String pass = password.getText().toString();
				if (name.length() == 0) {
					account.setError(text.getUsernameHint());
					return;
				}
				if (pass.length() == 0) {
					password.setError(text.getPasswordInputHint());
					return;
				}
				Bundle params = new Bundle();
				params.putString("account", name);
				params.putString("password", pass);
				params.putString("account_type", accountType);
				// Shown with an empty title; it is hidden when the reply arrives.
				BeldelinToastUtil.showProgressDialog(activity, "", text.getLoadingText());
				platformLogin(LOGIN_URL, params, new RegistListener() {
					public void onComplete(final int code, final String msg, final BeldelinEntity entity) {
						// The reply comes on the request thread, so the dialog and toast work is
						// moved to the main thread.
						BeldelinToastUtil.runOnMain(new Runnable() {
							public void run() {
								BeldelinToastUtil.hideProgressDialog();
								if (code == 0) {
									dialog.dismiss();
									listener.onComplete(0, msg, entity);
								} else {
									// Negative codes are this SDK's own (-2 to -5) and show the
									// generic network text, while a positive code shows the
									// platform's retmsg. In both cases the dialog stays open for
									// another try.
									BeldelinToastUtil.showMessage(activity, code < 0 ? text.getNetworkErrorText() : msg);
								}
							}
						});
					}
				});
			}
		});
	}
}
