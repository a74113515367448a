package com.beldelin.platform.android.gamecenter.sogou;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.sogou.gamecenter.sdk.FloatMenu;
import com.sogou.gamecenter.sdk.SogouGamePlatform;
import com.sogou.gamecenter.sdk.bean.UserInfo;
import com.sogou.gamecenter.sdk.listener.LoginCallbackListener;
import com.sogou.gamecenter.sdk.listener.SwitchUserListener;

import java.util.ArrayList;
import java.util.List;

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
		sogouPlatform.init(activity, new BeldelinProxyStubImpl4sogou$2(callback));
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
				
				Beldelin.thirdPartyLogin(stub.activity, loginResult, "sogou", Beldelin.DEBUG_MODE, new BeldelinProxyStubImpl4sogou$4(stub));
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
		// The $6 listener hides the dialog on every result.
		Beldelin.prepareSingleChannelPurchase(activity, appData, listener);
		
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		
		Beldelin.getOrder("sogou", new BeldelinProxyStubImpl4sogou$6(this, activity, listener, amount, productName, rate));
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
				
				// Goes through $5$1 to this call's listener, unlike doLogin, which reaches the
				// stored field through $4.
				Beldelin.thirdPartyLogin(activity, loginResult, "sogou", Beldelin.DEBUG_MODE, new BeldelinProxyStubImpl4sogou$5$1(listener));
			}
		});
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4sogou", "exit");
		sogouPlatform.exit(new BeldelinProxyStubImpl4sogou$9(activity, callback));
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
	private Handler mHandler = new BeldelinProxyStubImpl4sogou$1(this);
	/* code for sogou sdk END. */
}
