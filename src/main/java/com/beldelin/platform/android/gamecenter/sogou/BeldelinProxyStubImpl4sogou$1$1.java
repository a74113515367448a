package com.beldelin.platform.android.gamecenter.sogou;

import java.util.ArrayList;
import java.util.List;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.sogou.gamecenter.sdk.bean.UserInfo;
import com.sogou.gamecenter.sdk.listener.RefreshUserListener;

/**
 * Runs when the Sogou SDK reports a changed user. It tells the game of the logout, keeps the new
 * user, and logs that user in to Beldelin unless the autoLogin flag is set.
 */
final class BeldelinProxyStubImpl4sogou$1$1 implements RefreshUserListener {
	BeldelinProxyStubImpl4sogou$1$1(BeldelinProxyStubImpl4sogou$1 handler) {
        this.handler = handler;
    }
	
	private BeldelinProxyStubImpl4sogou$1 handler;
	
	@Override
	public void refresh(UserInfo usInfo) {
      	if (this.handler.stub.beldelinProxy.logoutListener != null){
      		this.handler.stub.beldelinProxy.logoutListener.onLogout("logout onSuccess");
      	}
      	this.handler.stub.userInfo = usInfo;
      	// A missing meta-data key reads as false, so by default the Beldelin login runs here and its
      	// result goes to the stored loginListener.
      	if(!this.handler.stub.beldelinProxy.getMetaData().getBoolean("Beldelin.sougou.autoLogin")){
      		List<String> params = new ArrayList<String>();
  			params.add("appid\":\"" + this.handler.stub.beldelinProxy.getMetaData().getInt("Beldelin.sogou.gid"));
  			params.add("uid\":\"" + String.valueOf(this.handler.stub.userInfo.getUserId()));
  			params.add("token\":\"" + this.handler.stub.userInfo.getSessionKey());
  			String loginResult = BeldelinUtil.listToJson(params);
  			
  			BeldelinToastUtil.showProgressDialog(this.handler.stub.activity, "", "加载中……");
  			
  			Beldelin.thirdPartyLogin(this.handler.stub.activity, loginResult, "sogou", Beldelin.DEBUG_MODE, new BeldelinProxyStubImpl4sogou$4(this.handler.stub));
      	}
	}
	
}
