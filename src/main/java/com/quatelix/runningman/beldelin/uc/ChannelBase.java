/*
 * Unity activity that forwards its lifecycle to the Beldelin proxy and owns a location SDK
 * instance created in onCreate. The game calls its public methods to keep typed properties,
 * register products, log in, buy and exit. Results return through UnitySendMessage to
 * mUnityCallbackmoduleName, and while that name is empty every callback is silently dropped. Login
 * state is shared between doLogin and relogin through the stored loginListener.
 */
package com.quatelix.runningman.beldelin.uc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.quatelix.runningman.beldelin.uc.Logger.LogLevel;
import com.elredex.rm.qihoo.location.BDSDKLocation;
import com.elredex.rm.qihoo.location.ISDKLocation;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity activity that bridges the Beldelin SDK and the location SDK to the game. Results reach the
 * game through UnitySendMessage, addressed to the module set by setCallbackModule.
 */
public class ChannelBase extends UnityPlayerActivity implements IChannel {
	protected static final String LOG_TAG = "RM";

	/**
	 * Writes nothing until setDebugMode is called, so every log line in this class is silent by
	 * default.
	 */
	protected Logger mLogger = new Logger();

	/**
	 * Empty until setCallbackModule gets a non-empty name. Every send to the game first checks it.
	 */
	protected String    mUnityCallbackmoduleName = "";

	protected ChannelProperty   mProperty = new ChannelProperty();

	protected UserInfo mUserInfo = new UserInfo();

	/**
	 * Assigned on the first doLogin and reused by relogin; it stays null before that.
	 */
	private Beldelin.LoginListener loginListener;
	/**
	 * Set to this in onCreate and used for the toast, the purchase and the exit dialog. It is null
	 * before onCreate.
	 */
	Activity activity;
	/**
	 * Created in onCreate. doGetLocation and onDestroy use it without a null check, so they must
	 * run after onCreate.
	 */
	protected ISDKLocation mSDKLocation = null;
	
	/**
	 * Returns Unity's current activity, which is not necessarily this instance.
	 */
	public static Activity getActivity()
	{
		return UnityPlayer.currentActivity;
	}

	public void setCallbackModule(String _moduleName)
	{
		mLogger.Log(LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "setCallbackModule: " + _moduleName);
		
		// A null or empty name is ignored and the previous module stays in effect.
		if (_moduleName == null || _moduleName.length() == 0)
		{
			return;
		}
		
		if (_moduleName.equals(mUnityCallbackmoduleName))
		{
			return;
		}
		
		mUnityCallbackmoduleName = _moduleName;
	}

	public void setDebugMode()
	{
		mLogger.Log(LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "SetDebugMode");
		mLogger.setDebugMode(true);
	}

	/**
	 * All four values are overwritten, including with null.
	 */
	public void setUserInfo(String _userId, String _userName, String _userAccessToken, String _qiHooId)
	{
		mUserInfo.setUserId(_userId);
		mUserInfo.setUserName(_userName);
		mUserInfo.setUserAccessToken(_userAccessToken);
		mUserInfo.setUserIdInChannel(_qiHooId);
	}

	/**
	 * @param _productRate : 充值比例
	 */
	public void registerProduct(String _productId, String _productName, float _productPrice, float _productRate)
	{
		// Registering the same id again replaces the earlier product.
		Product.registerProduct(_productId, _productName, _productPrice, _productRate);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		// The init result is ignored. The location SDK is created and started right after, without
		// waiting for it.
		BeldelinProxy.getInstance().init(this, new Beldelin.initCallback() {
			@Override
			public void onComplete(int resultCode, Object resultMsg) {

			}
		});
		mSDKLocation = BDSDKLocation.getInstance(this);
		mSDKLocation.init();


	}

	public void doGotoMarket(String _url)
	{
		mLogger.Log(LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "doGotoMarket");
		
		Uri uri = Uri.parse(_url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Any URI is opened with ACTION_VIEW. startActivity throws ActivityNotFoundException when
		// nothing handles it.
		startActivity(intent);
	}
	
	public void doInstallAPK(String _url)
	{
		mLogger.Log(LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "doInstallAPK");
		
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installIntent.setDataAndType(Uri.parse("file://" + _url),  "application/vnd.android.package-archive");
		startActivity(installIntent);
	}

	public void doUninstallAPK(String _url)
	{
		// Only deletes the file at the path; a missing file is a no-op.
		File myfile=new File(_url);   
	    if(myfile.exists()){   
	    	myfile.delete();
	    }   
	}
	
	/**
	 * Copies an asset to path in 1024-byte chunks. It returns true only when the whole copy
	 * finished, and false after any IOException.
	 */
	private boolean copyApkFromAssets(ChannelBase context, String fileName, String path) {
		boolean copyIsFinish = false;
		try {
			InputStream is = context.getAssets().open(fileName);
			File file = new File(path);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			// read returns -1 at end of stream, which ends the loop.
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();
			copyIsFinish = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return copyIsFinish;
	}

	public void doGetLocation()
	{
		mSDKLocation.startLocation();
	}
	
	////////////////
	// property
	// get property
	public String getPropStr(String _prop)
	{
		mLogger.Log(LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "GetPropStr: key: " + _prop);
		return mProperty.getPropString(_prop);
	}
	
	public int getPropInt(String _prop, int _defaultVal)
	{
		mLogger.Log(LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "GetPropInt: key: " + _prop + ", default: " + _defaultVal);
		return mProperty.getPropInteger(_prop, _defaultVal);
	}
	
	public int getPropBool(String _prop, int _defaultVal)
	{
		mLogger.Log(LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "getPropBool: key: " + _prop + ", default: " + _defaultVal);
		// Booleans cross the bridge as ints: only 1 counts as true, so a default of 2 gives false.
		// The result comes back as 1 or 0.
		return mProperty.getPropBoolean(_prop, _defaultVal == 1) ? 1 : 0;
	}

	// set property
	public void setPropStr(String _prop, String _val)
	{
		mLogger.Log(LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "SetPropStr: key: " + _prop + ", value: " + _val);
		mProperty.setPropString(_prop, _val);
	}

	public void setPropInt(String _prop, int _val)
	{
		mLogger.Log(LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "SetPropInt: key: " + _prop + ", value: " + _val);
		mProperty.setPropInteger(_prop, _val);
	}
	
	public void setPropBool(String _prop, int _val)
	{
		mLogger.Log(LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "setPropBool: key: " + _prop + ", value: " + _val);
		// Only 1 stores true; any other value stores false.
		mProperty.setPropBoolean(_prop, _val == 1);
	}

	/////////////////
	// clear property
	public void clearProp(String _prop)
	{
		mLogger.Log(LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "clearProp: key: " + _prop);
		// The key is removed from all three typed maps.
		mProperty.removeProp(_prop);
	}
	
	public void clearAllProp()
	{
		mLogger.Log(LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "clearAllProp");
		mProperty.clear();
	}
	
	/**
	 * Parses _data as a JSON object and adds the type under "tag". For example, _type "login" with
	 * _data {"a":1} gives {"a":1,"tag":"login"}. An existing "tag" is overwritten.
	 */
	protected String packageCallbackData(String _type, String _data)
	{
		JSONObject resultJson = null;
		try {
			resultJson = new JSONObject(_data);

			resultJson.put("tag", _type);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultJson.toString();
	}

	@Override
	public void Logger(String _info)
	{
		mLogger.Log(LogLevel.LOGLEVEL_DEBUG, LOG_TAG, "Logger: " + _info);
	}
	
	@Override
	public Context getContext()
	{
		return this;
	}

	@Override
	public void callback(String _tag, String _data)
	{
		mLogger.Log(LogLevel.LOGLEVEL_DEBUG, LOG_TAG, _tag + ": callback: data: " + _data);
		
		if (mUnityCallbackmoduleName == null || mUnityCallbackmoduleName.length() == 0)
		{
			return;
		}
		
		// The game receives everything through its OnSdkCallback method.
		UnityPlayer.UnitySendMessage(mUnityCallbackmoduleName, "OnSdkCallback", packageCallbackData(_tag, _data));  
	}
	
	public void doLogin() {
		// A logout from the SDK asks the game to sign in again by sending "reLogin" with "0".
		BeldelinProxy.getInstance().setLogoutListener(new Beldelin.LogoutListener() {

			@Override
			public void onLogout(Object object) {
				if (mUnityCallbackmoduleName == null || mUnityCallbackmoduleName.length() == 0){
					return;
				}
				UnityPlayer.UnitySendMessage(mUnityCallbackmoduleName, "reLogin", "0");
			}
		});
		// The listener is kept so relogin can reuse it. If relogin runs before doLogin, it signs in
		// instead.
		BeldelinProxy.getInstance().doLogin(this, loginListener= new Beldelin.LoginListener() {
			@Override
			public void onComplete(int resultCode, String resultMsg, BeldelinEntity beldelinEntity) {
				// Result code 0 means success: the user name goes to the game. Any other code only
				// shows resultMsg as a toast.
				if (resultCode == 0) {
					if (mUnityCallbackmoduleName == null || mUnityCallbackmoduleName.length() == 0)
					{
						return;
					}
					UnityPlayer.UnitySendMessage(mUnityCallbackmoduleName, "OnBELDELIN_LoginCallback", beldelinEntity.getUname());
				}else{
					BeldelinToastUtil.showMessage(activity,resultMsg);
				}
			}
		});
	}
	
	public void setBeldelinServerId(){
		BeldelinProxy.getInstance().setBeldelinServerId("2024001");
	}

	public void doTrade(String productId, String cpOrderId, int _count, int _isSMS){
		BeldelinProxy.getInstance().purchase(activity,productId,_count,_count,cpOrderId, new Beldelin.PurchaseDialogListener() {
			@Override
			public void onComplete(int resultCode, String resultMsg) {
				if (mUnityCallbackmoduleName == null || mUnityCallbackmoduleName.length() == 0){
					return;
				}
				// The result code is not checked, so the game gets "0" on every completion while a
				// module is set.
				UnityPlayer.UnitySendMessage(mUnityCallbackmoduleName, "OnSMSCallback", "0");
			}
		});
	}
	
	public void relogin(){
		// Before any doLogin there is no listener for the result, so the switch signs in instead.
		if (loginListener == null) {
			doLogin();
			return;
		}
		// Reusing the listener means a successful switch reaches OnBELDELIN_LoginCallback just
		// like the first login.
		BeldelinProxy.getInstance().reLogin(ChannelBase.this, loginListener);
	}
	
	public void doExit(){
		quit();
	}


	/**
	 * Exit goes through the Beldelin SDK. If the SDK shows no dialog (onNodialog), a local confirm
	 * dialog opens, and the activity finishes only on the positive button.
	 */
	public void quit() {

		BeldelinProxy.getInstance().exit(this, new Beldelin.ExitCallback() {
			@Override
			public void onComplete() {
				// When the SDK handles the exit itself, the activity finishes at once.
				finish();
			}

			@Override
			public void onNodialog() {
				new AlertDialog.Builder(activity).setTitle("您确定要退出游戏吗？")
						.setNegativeButton(Beldelin.NOTICE_LANAGE_3, null)
						.setPositiveButton(Beldelin.NOTICE_LANAGE_2,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										finish();
									}
								}).create().show();
			}
		});

	}
	
	@Override
	public void onStop() {
		// The SDK is told before super on stop, pause and destroy, and after super on resume and
		// restart.
		BeldelinProxy.getInstance().onStop(this);
		super.onStop();
	}

	@Override
	public void onResume(){
		super.onResume();
		BeldelinProxy.getInstance().onResume(this);
	}
	@Override
	public void onPause(){
		BeldelinProxy.getInstance().onPause(this);
		super.onPause();
	}
	@Override
	public void onRestart(){
		super.onRestart();
		BeldelinProxy.getInstance().onRestart(this);
	}
	
	@Override
	public void onDestroy() {
		BeldelinProxy.getInstance().onDestroy(this);
		// Releases the location SDK together with the activity.
		mSDKLocation.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BeldelinProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always goes through the exit flow. Returning false without calling super keeps
			// the default back action from finishing the activity.
			quit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
