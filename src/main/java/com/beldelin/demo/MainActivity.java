/*
 * Demo screen that initialises the BeldelinProxy singleton and, once its init callback completes,
 * shows a list whose five entries call login, server-id setting, payment, account switch and quit
 * by position. The stop, resume, pause, restart, destroy and activity-result callbacks are
 * forwarded to the proxy with this activity. login() registers a logout listener and keeps the
 * login listener that relogin() later passes to reLogin. Both the quit entry and the back key go
 * through quit(), where the proxy's exit flow either reports completion, which finishes the
 * activity, or falls back to a local confirmation dialog.
 */
package com.beldelin.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;

public class MainActivity extends Activity {

	/**
	 * Holds this activity so the anonymous callbacks below, where this names the callback object,
	 * can pass it as a Context.
	 */
	Activity context;
	private Beldelin.LoginListener loginListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// Nothing is shown until init reports back: the menu is built inside onComplete, whatever
		// code it carries.
		BeldelinProxy.getInstance().init(MainActivity.this,
				new Beldelin.initCallback() {

					public void onComplete(int code, Object msg) {

						// Each label's index is the case number in the switch below, so reordering
						// this array changes which action a tap runs.
						final String strs[] = { "登录", "设置分服", "充值", "切换账号", "退出游戏" };

						ListView lv = new ListView(context);
						ArrayAdapter aa = new ArrayAdapter(context,
								android.R.layout.simple_list_item_1, strs);
						lv.setAdapter(aa);

						lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								switch (position) {
								case 0:
									login();
									break;
								case 1:
									setBeldelinServerId();
									break;
								case 2:
									doPay();
									break;
								case 3:
									relogin();
									break;
								case 4:
									quit();
									break;
								default:
									break;
								}
							}
						});

						setContentView(lv);
					}

				});

	}

	@Override
	public void onStop() {
		// Stop, pause and destroy reach the proxy before the framework's own handling; resume and
		// restart reach it after.
		BeldelinProxy.getInstance().onStop(this);
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		BeldelinProxy.getInstance().onResume(this);
	}

	@Override
	public void onPause() {
		BeldelinProxy.getInstance().onPause(this);
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		BeldelinProxy.getInstance().onRestart(this);
	}

	@Override
	public void onDestroy() {
		BeldelinProxy.getInstance().onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		BeldelinProxy.getInstance().onActivityResult(this, requestCode,
				resultCode, data);
	}

	/**
	 * 登录
	 */
	public void login() {
		BeldelinProxy.getInstance().setLogoutListener(
				new Beldelin.LogoutListener() {

					
					public void onLogout(Object msg) {
						BeldelinToastUtil.showMessage(context, "用户已退出登录");
					}
				});

		// Kept in a field because relogin() reuses the listener from the last login(); before any
		// login() it is still null, and relogin() then calls login().
		loginListener = new Beldelin.LoginListener() {

			public void onComplete(int code, String msg, BeldelinEntity entity) {

				// A code of 0 is treated as success: the user name is shown and a fixed role
				// record is submitted. Any other code shows the returned message.
				if (code == 0) {
					BeldelinToastUtil.showMessage(context, "欢迎回来："
							+ entity.getUname());
					Bundle bundle = new Bundle();
					bundle.putString("roleId", "654123");
					bundle.putString("roleName", "测试账号");
					bundle.putString("roleLevel", "16");
					bundle.putString("serverName", "测试一区");
					bundle.putString("serverId", "999111");
					BeldelinProxy.getInstance().submitRoleInfo(context, bundle);
				} else {
					BeldelinToastUtil.showMessage(context, msg);
				}

			}
		};
		BeldelinProxy.getInstance().doLogin(MainActivity.this, loginListener);
	}

	/** 设置分服id **/
	public void setBeldelinServerId() {
		BeldelinProxy.getInstance().setBeldelinServerId("177949");
	}

	/** 支付 **/
	public void doPay() {
		String productId = "1颗宝石";
		int amount = 100;
		int productCount = 10;
		String callbackInfo = "my_callback_info";
		BeldelinProxy.getInstance().purchase(this, productId, amount,
				productCount, callbackInfo, new Beldelin.PurchaseDialogListener() {
					
					public void onComplete(int errorCode, String msg) {
					}
				});
	}

	/** 切换账号 **/
	public void relogin() {
		// Before any login() there is no listener for the result, so the switch signs in instead.
		if (loginListener == null) {
			login();
			return;
		}
		BeldelinProxy.getInstance().reLogin(this, loginListener);
	}

	/** 退出游戏 **/
	public void quit() {
		BeldelinProxy.getInstance().exit(this, new Beldelin.ExitCallback() {
			
			public void onComplete() {
				
				finish();
			}
			
			// Runs when the proxy shows no exit dialog of its own; the negative button only
			// dismisses, and the positive one ends the activity.
			public void onNodialog() {
				
				new AlertDialog.Builder(context)
			          //设置对话框标题
			          .setTitle("您确定要退出游戏吗？")
			          .setNegativeButton(Beldelin.NOTICE_LANAGE_3, null)
			          .setPositiveButton(Beldelin.NOTICE_LANAGE_2, new DialogInterface.OnClickListener() { 
				          
				          public void onClick(DialogInterface dialog, int which) {
				        	  
				        	  finish(); 
				          }
			          })
			          .create()
			          .show();
				
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key skips super.onKeyDown, so the framework's default back handling does not
		// start here, and quit() decides whether the activity ends.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			quit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
