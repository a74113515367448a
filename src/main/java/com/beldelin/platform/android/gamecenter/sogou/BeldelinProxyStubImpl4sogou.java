package com.beldelin.platform.android.gamecenter.sogou;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.sogou.gamecenter.sdk.FloatMenu;
import com.sogou.gamecenter.sdk.SogouGamePlatform;
import com.sogou.gamecenter.sdk.bean.UserInfo;
import com.sogou.gamecenter.sdk.listener.InitCallbackListener;
import com.sogou.gamecenter.sdk.listener.LoginCallbackListener;
import com.sogou.gamecenter.sdk.listener.OnExitListener;
import com.sogou.gamecenter.sdk.listener.PayCallbackListener;
import com.sogou.gamecenter.sdk.listener.PerfectAccountListener;
import com.sogou.gamecenter.sdk.listener.RefreshUserListener;
import com.sogou.gamecenter.sdk.listener.SwitchUserListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connects the Beldelin platform calls to the Sogou game SDK. One instance holds the login state,
 * the float menu and the handler that shows or hides that menu.
 */
public class BeldelinProxyStubImpl4sogou implements BeldelinProxyStub {

	/* methods required by interface BeldelinProxyStub BEGIN.
	 */
	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		// init must run first, because doLogin, reLogin and the handler all read beldelinProxy and
		// activity, which are set here.
		beldelinProxy = BeldelinProxy.getInstance();
		this.activity = activity;
		
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "init");
		
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		
		// The progress dialog opened above stays up until the init listener hides it, whichever
		// result arrives.
		sogouPlatform.init(activity, new InitListener(callback));
	}


	@Override
	public void onCreate(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onCreate");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onRestart");

	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onStop");

	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onDestroy");
		sogouPlatform.addRefreshUserListener(null);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onPause");
		
		// Goes through the handler so the hide is queued in order with the show that onResume
		// posts.
		Message message = Message.obtain();
		message.what = 1;
		mHandler.sendMessage(message);
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onResume");
		
		Message message = Message.obtain();
		message.what = 0;
		mHandler.sendMessage(message);
	}


	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "onActivityResult: requestCode=" + requestCode
				+ ",resultCode=" + resultCode + ",data=" + data);
	}

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "login");
		
		// The login and refresh callbacks report through this field, not the argument, so each new
		// doLogin redirects them.
		this.loginListener = loginListener;
		final BeldelinProxyStubImpl4sogou stub = this;
		
		sogouPlatform.login(activity,
				new LoginCallbackListener() {
			
			@Override
			public void loginSuccess(int type, UserInfo user) {
				// Posted as soon as the Sogou login succeeds, before the Beldelin login finishes.
				Message message = Message.obtain();
				message.what = 0;
				mHandler.sendMessage(message);
				
				userInfo = user;
				
				// Each entry is a key and its value joined by a quote-colon-quote sequence. The
				// same three fields are built in reLogin and in the refresh listener.
				List<String> params = new ArrayList<String>();
				// Bundle.getInt returns 0 when the key is absent.
				params.add("appid\":\"" + beldelinProxy.getMetaData().getInt("Beldelin.sogou.gid"));
				params.add("uid\":\"" + String.valueOf(userInfo.getUserId()));
				params.add("token\":\"" + userInfo.getSessionKey());
				String loginResult = BeldelinUtil.listToJson(params);
				
				BeldelinToastUtil.showProgressDialog(stub.activity, "", "加载中……");
				
				Beldelin.thirdPartyLogin(stub.activity, loginResult, "sogou", Beldelin.DEBUG_MODE, new LoginResultListener(stub));
			}
			
			@Override
			public void loginFail(int type, final String message) {
				// Failure uses code -101, with the SDK message wrapped in brackets.
				loginListener.onComplete(-101, "[" + message + "]", null);
			}
		});
	}

	@Override
	public void purchase(Activity activity, String productName, int amount,
			int rate, String appData, Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "purchase:" + productName + "," + amount + "," + rate + "," + appData);
		
		// The order of steps is: prepare the purchase, show the dialog, then request an order id.
		// OrderListener hides the dialog on every result.
		Beldelin.prepareSingleChannelPurchase(activity, appData, listener);
		
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		
		Beldelin.getOrder("sogou", new OrderListener(this, activity, listener, amount, productName, rate));
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "logout");
		// The game is told of the logout before the switch starts, so it hears it even when the
		// switch fails.
		if (beldelinProxy.logoutListener != null) {
			beldelinProxy.logoutListener.onLogout("reLogin");
		}
		sogouPlatform.switchUser(activity, new SwitchUserListener() {
			
			@Override
			public void switchFail(int type, final String message) {
				// Reports to the listener passed to this call, not to the stored loginListener.
				listener.onComplete(-101, "[" + message + "]", null);
			}

			@Override
			public void switchSuccess(int type, UserInfo user) {
				List<String> params = new ArrayList<String>();
				params.add("appid\":\"" + beldelinProxy.getMetaData().getInt("Beldelin.sogou.gid"));
				params.add("uid\":\"" + String.valueOf(user.getUserId()));
				params.add("token\":\"" + user.getSessionKey());
				String loginResult = BeldelinUtil.listToJson(params);
				
				BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
				
				// Goes through SwitchResultListener to this call's listener, unlike doLogin, which
				// reaches the stored field through LoginResultListener.
				Beldelin.thirdPartyLogin(activity, loginResult, "sogou", Beldelin.DEBUG_MODE, new SwitchResultListener(listener));
			}
		});
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "exit");
		sogouPlatform.exit(new ExitListener(activity, callback));
	}
	/* methods required by interface BeldelinProxyStub END. */
	
	/* code for sogou sdk BEGIN. */
	SogouGamePlatform sogouPlatform = SogouGamePlatform.getInstance();
    UserInfo userInfo;
    Beldelin.LoginListener loginListener;
    FloatMenu floatMenu;
	/**
	 * Limits createFloatMenu to one call per instance. If that call returned null, floatMenu stays
	 * null and is never created again.
	 */
	boolean floatMenuCreated = false;
	BeldelinProxy beldelinProxy;
	Activity activity;
    
    // message 0 shows the float menu, message 1 hides it
    @SuppressLint("HandlerLeak")
	private Handler mHandler = new FloatMenuHandler(this);
	/* code for sogou sdk END. */

	/**
	 * Bound to the looper of the thread that built the stub. Message 0 is posted from onResume and
	 * loginSuccess, message 1 from onPause.
	 */
	static final class FloatMenuHandler extends Handler {
		FloatMenuHandler(BeldelinProxyStubImpl4sogou stub) {
			this.stub = stub;
		}

		BeldelinProxyStubImpl4sogou stub;

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// A resume before login posts 0 and has no effect.
					if(stub.sogouPlatform.isLogin(stub.activity)){
						if(!stub.floatMenuCreated){
							stub.floatMenu = stub.sogouPlatform.createFloatMenu(stub.activity, true);
							stub.floatMenuCreated = true;
						}
						if(stub.floatMenu != null){
							stub.floatMenu.setParamsXY(10,70);
							stub.floatMenu.show();

							// The refresh listener is registered only when a float menu exists.
							stub.sogouPlatform.addRefreshUserListener(new UserRefreshListener(this));
						}
					}
					break;
				case 1:
					// Covers a pause that comes before the menu was ever created.
					if(stub.floatMenu!=null) {
						stub.floatMenu.hide();
					}
					break;
			}
		}
	}

	/**
	 * Runs when the Sogou SDK reports a changed user. It tells the game of the logout, keeps the new
	 * user, and logs that user in to Beldelin unless the autoLogin flag is set.
	 */
	static final class UserRefreshListener implements RefreshUserListener {
		UserRefreshListener(FloatMenuHandler handler) {
			this.handler = handler;
		}

		private FloatMenuHandler handler;

		@Override
		public void refresh(UserInfo user) {
			if (this.handler.stub.beldelinProxy.logoutListener != null){
				this.handler.stub.beldelinProxy.logoutListener.onLogout("logout onSuccess");
			}
			this.handler.stub.userInfo = user;
			// A missing meta-data key reads as false, so by default the Beldelin login runs here and its
			// result goes to the stored loginListener.
			if(!this.handler.stub.beldelinProxy.getMetaData().getBoolean("Beldelin.sougou.autoLogin")){
				List<String> params = new ArrayList<String>();
				params.add("appid\":\"" + this.handler.stub.beldelinProxy.getMetaData().getInt("Beldelin.sogou.gid"));
				params.add("uid\":\"" + String.valueOf(this.handler.stub.userInfo.getUserId()));
				params.add("token\":\"" + this.handler.stub.userInfo.getSessionKey());
				String loginResult = BeldelinUtil.listToJson(params);

				BeldelinToastUtil.showProgressDialog(this.handler.stub.activity, "", "加载中……");

				Beldelin.thirdPartyLogin(this.handler.stub.activity, loginResult, "sogou", Beldelin.DEBUG_MODE, new LoginResultListener(this.handler.stub));
			}
		}

	}

	/**
	 * Hides the progress dialog opened in init before reporting, on both failure and success.
	 */
	static final class InitListener implements InitCallbackListener {
		InitListener(Beldelin.initCallback callback) {
			this.callback = callback;
		}

		private final Beldelin.initCallback callback;

		@Override
		public void initFail(int type, final String message) {
			BeldelinToastUtil.hideProgressDialog();

			// The type and message are packed into one string, e.g. type 3 with "net" gives
			// "initFail:3|net".
			this.callback.onComplete(-1, "initFail:" + type + "|" + message);
		}

		@Override
		public void initSuccess() {
			BeldelinToastUtil.hideProgressDialog();

			this.callback.onComplete(0, "initSuccess");
		}
	}

	/**
	 * Finishes a Beldelin login started from doLogin or a user refresh. loginListener is read when the
	 * login completes, so the latest doLogin receives it.
	 */
	static final class LoginResultListener implements Beldelin.RegistListener {
		LoginResultListener(BeldelinProxyStubImpl4sogou stub) {
			this.stub = stub;
		}

		private BeldelinProxyStubImpl4sogou stub;

		@Override
		public void onComplete(int result, String msg,
				BeldelinEntity beldelinEntity) {

			BeldelinToastUtil.hideProgressDialog();

			this.stub.loginListener.onComplete(result, msg, beldelinEntity);
		}
	}

	/**
	 * Finishes the Beldelin login after a user switch. It hides the dialog shown in reLogin and
	 * answers the listener captured at that call.
	 */
	static final class SwitchResultListener implements Beldelin.RegistListener {
		SwitchResultListener(Beldelin.LoginListener listener) {
			this.listener = listener;
		}

		private final Beldelin.LoginListener listener;

		@Override
		public void onComplete(int result, String msg,
				BeldelinEntity beldelinEntity) {

			BeldelinToastUtil.hideProgressDialog();

			listener.onComplete(result, msg, beldelinEntity);
		}
	}

	/**
	 * Receives the Beldelin order for a purchase. It hides the dialog opened in purchase and either
	 * starts payment or answers the listener at once.
	 */
	static final class OrderListener implements Beldelin.GetOrderListener {
		OrderListener(BeldelinProxyStubImpl4sogou stub, Activity activity, Beldelin.PurchaseDialogListener listener, int amount, String productName, int rate){
			this.stub = stub;
			this.activity = activity;
			this.listener = listener;
			this.amount = amount;
			this.productName = productName;
			this.rate = rate;
		}

		BeldelinProxyStubImpl4sogou stub;
		private final Activity activity;
		private final Beldelin.PurchaseDialogListener listener;
		private final int amount;
		private final String productName;
		private final int rate;

		@Override
		public void onComplete(int result, String msg, BeldelinDataEntity beldelinEntity) {
			BeldelinToastUtil.hideProgressDialog();

			// Only result 0 yields an order. Any other code is passed on with its message unchanged.
			if(result == 0) {
				String jsonStr = beldelinEntity.getData();
				try {
					JSONObject jsonObject = BeldelinUtil.parseJson(jsonStr);
					// Data without order_id throws JSONException, which ends the purchase with -1.
					final String cpOrderId = jsonObject.getString("order_id");
					//创建订单，sdk执行与服务器交互
					activity.runOnUiThread(new PayStarter(this, this.amount, activity, this.productName, this.rate, cpOrderId, this.listener));
				} catch (JSONException e) {
					BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
					listener.onComplete(-1, "生成订单失败，请稍后再试");
				}
			} else {
				BeldelinToastUtil.showMessage(activity, msg);
				this.listener.onComplete(result, msg);
			}
		}
	}

	/**
	 * Builds the Sogou order on the UI thread once Beldelin has issued an order id, then starts the
	 * SDK payment.
	 */
	static final class PayStarter implements Runnable {
		PayStarter(OrderListener parent, int amount, Activity activity, String productName, int rate, String cpOrderId, Beldelin.PurchaseDialogListener listener) {
			this.parent = parent;
			this.amount = amount;
			this.activity = activity;
			this.productName = productName;
			this.rate = rate;
			this.cpOrderId = cpOrderId;
			this.listener = listener;
		}

		private OrderListener parent;
		private final int amount;
		private final Activity activity;
		private final String productName;
		private final int rate;
		private final String cpOrderId;
		private final Beldelin.PurchaseDialogListener listener;

		@Override
		public void run() {
			// Integer division drops the remainder: 250 gives 2, and 99 gives 0.
			int yuanAmount = this.amount / 100;
			Map<String, Object> orderInfo = new HashMap<String, Object>();
			orderInfo.put("currency", this.parent.stub.beldelinProxy.getMetaData().getString("Beldelin.sogou.goldName"));  //货币名称
			orderInfo.put("rate", rate);
			orderInfo.put("product_name", this.productName);
			orderInfo.put("amount", yuanAmount);
			// The Beldelin order id goes out as app_data, and PayResultListener later reports this
			// same id to purchaseListener.
			orderInfo.put("app_data", this.cpOrderId);
			// The last argument comes from the amountEditable meta-data flag, which reads as false
			// when absent.
			this.parent.stub.sogouPlatform.pay(activity, orderInfo,
					new PayResultListener(this.parent.stub, this.listener, activity, this.cpOrderId),
					this.parent.stub.beldelinProxy.getMetaData().getBoolean("Beldelin.sogou.amountEditable"));
		}
	}

	/**
	 * Reports the SDK payment result. purchaseListener hears only of success, and receives the
	 * Beldelin order id.
	 */
	static final class PayResultListener implements PayCallbackListener {
		PayResultListener(BeldelinProxyStubImpl4sogou stub, Beldelin.PurchaseDialogListener listener, Activity activity, String cpOrderId){
			this.stub = stub;
			this.listener = listener;
			this.activity = activity;
			this.appData = cpOrderId;
		}

		private BeldelinProxyStubImpl4sogou stub;
		private final Beldelin.PurchaseDialogListener listener;
		private final Activity activity;
		private final String appData;

		@Override
		public void payFail(int statusCode, String orderId, String msg) {
			// Every failure becomes -1, and the SDK status code and message are dropped.
			this.listener.onComplete(-1, "sogou onpayFail");

			// Express users get the account completion flow after either result, posted to the UI
			// thread.
			if (this.stub.sogouPlatform.getUserInfo(activity).isExpressUser()){
				activity.runOnUiThread(new PerfectAccountTask(this.stub, activity));
			}
		}

		@Override
		public void paySuccess(String appData, String orderId) {
			if (this.stub.beldelinProxy.purchaseListener != null){
				// Uses the order id saved at construction, not this callback's appData argument.
				this.stub.beldelinProxy.purchaseListener.onComplete(0, this.appData);
			}
			this.listener.onComplete(0, "sogou paySuccess");

			if (this.stub.sogouPlatform.getUserInfo(activity).isExpressUser()){
				activity.runOnUiThread(new PerfectAccountTask(this.stub, activity));
			}
		}
	}

	/**
	 * Opens the Sogou account completion flow, and the finish code it returns is ignored.
	 */
	static final class PerfectAccountTask implements Runnable {
		PerfectAccountTask(BeldelinProxyStubImpl4sogou stub, Activity activity){
			this.stub = stub;
			this.activity = activity;
		}

		private BeldelinProxyStubImpl4sogou stub;
		private final Activity activity;

		@Override
		public void run() {
			this.stub.sogouPlatform.perfectAccount(activity, new PerfectAccountListener() {
				@Override
				public void onFinished(int code) {

				}
			});
		}
	}

	/**
	 * Gives the SDK exit listener a context and only forwards completion to the game's exit callback.
	 */
	static final class ExitListener extends OnExitListener {
		ExitListener(Context context, Beldelin.ExitCallback callback) {
			super(context);
			this.callback = callback;
		}

		private final Beldelin.ExitCallback callback;

		@Override
		public void onCompleted() {
			this.callback.onComplete();
		}
	}
}
