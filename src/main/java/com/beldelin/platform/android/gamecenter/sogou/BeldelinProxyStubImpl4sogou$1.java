package com.beldelin.platform.android.gamecenter.sogou;

import android.os.Handler;
import android.os.Message;

/**
 * Bound to the looper of the thread that built the stub. Message 0 is posted from onResume and
 * loginSuccess, message 1 from onPause.
 */
final class BeldelinProxyStubImpl4sogou$1 extends Handler {
    BeldelinProxyStubImpl4sogou$1(BeldelinProxyStubImpl4sogou stub) {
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
                        stub.sogouPlatform.addRefreshUserListener(new BeldelinProxyStubImpl4sogou$1$1(this));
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
