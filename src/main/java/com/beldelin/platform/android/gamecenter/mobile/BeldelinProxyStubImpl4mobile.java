/*
 * Picks a carrier billing SDK from the SIM type and routes in-app SMS payments through it: type 1
 * uses the mm Purchase SDK, type 2 the Unicom dcLoader Utils, type 3 EgamePay. init loads the
 * pay-code table from mobile.dat, sets the channel label and starts the chosen SDK, so it must run
 * before smsPay, doLogin or reLogin. smsPay requests a server order, then SmsOrderCallback runs
 * PayTask on the UI thread. PayTask reads type, config, channel, mmPurchase and purchaseCallback
 * from this object, and sets purchaseListener for mm results. Login goes to Beldelin, exit reports
 * no dialog, and the lifecycle hooks only log.
 */
package com.beldelin.platform.android.gamecenter.mobile;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.unicom.dcLoader.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class BeldelinProxyStubImpl4mobile implements BeldelinProxyStub {
    /**
     * SIM carrier code; PayTask uses it to choose the SDK and as the prefix of the config key, so
     * init maps 0 to 1 before it is used.
     */
    int type = 0;
    /**
     * Carrier label that PayTask puts in front of its toast when an item has no pay code.
     */
    String channel = "";
    /**
     * Pay-code table from mobile.dat, keyed by type followed by item code; it may also hold appid
     * and appkey. It stays empty if the asset cannot be read.
     */
    Properties config = new Properties();

    /**
     * Only acts for type 2. The native library loads only in the main process, where the process
     * name equals the package name, and the Unicom SDK is then initialized with a listener that
     * only logs. Here type is not mapped from 0 to 1.
     */
    public void ApplicationOnCreate(Application context) {
        type = BeldelinUtil.getSimType(context);
        Log.i("KunlunProxyStubImpl4mobile", "ApplicationOnCreate:" + type);
        if (type == 2) {
            String processName = getProcessName(context);
            if (processName.equals(context.getPackageName())) {
                System.loadLibrary("megjb");
            }
            Utils.getInstances().initSDK(context, new UnipaySdkListener());
        }
    }

    /**
     * Set by PayTask just before each mm order and called from onBillingFinish, so an mm result
     * goes to whichever wrapper was set last.
     */
    Beldelin.PurchaseListener purchaseListener;
    /**
     * Finds this process's name by matching its own pid in the running-process list; an unmatched
     * pid gives "", so the library check in ApplicationOnCreate fails.
     */
    private static String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    @Override
    public void doLogin(Activity activity, Beldelin.LoginListener callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mobile", "login");
        // Only the meta-data value "weibo" selects Weibo login; any other or absent value uses app
        // login. beldelinProxy is set in init, so init must come first.
        if ("weibo".equals(beldelinProxy.getMetaData().getString("loginType"))) {
            Beldelin.weiboLogin(activity, callback);
        } else {
            Beldelin.appLogin(activity, callback);
        }
    }

    @Override
    public void exit(Activity activity, Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mobile", "exit");
        // Asks the caller to handle exit itself, with no dialog.
        callback.onNodialog();
    }

    private BeldelinProxy beldelinProxy;

    /**
     * Kept only for type 1, because the mm SDK reports init completion later through onInitFinish.
     */
    private Beldelin.initCallback initCallback;

    Purchase mmPurchase;

    @Override
    public void init(Activity activity, Beldelin.initCallback callback) {
        beldelinProxy = BeldelinProxy.getInstance();
        type = BeldelinUtil.getSimType(activity);
        // A SIM type of 0 is treated as type 1, the mm SDK.
        if (type == 0) {
            type = 1;
        }
        BeldelinUtil.logd("KunlunProxyStubImpl4mobile", "init:" + type);
        // A missing or unreadable mobile.dat is ignored; the app id and key then fall back to
        // meta-data, and PayTask uses the item code itself as the pay code.
        try (InputStream input = activity.getResources().getAssets()
                .open("mobile.dat")) {
            config.load(input);
        } catch (Exception e) {
        }
        if (type == 1) {
            initCallback = callback;
            channel = "移动";
            // A config value takes precedence over the manifest meta-data.
            String appId = config.getProperty(
                    "appid",
                    beldelinProxy.getMetaData()
                            .getString("Beldelin.mm.appid"));
            String appKey = config.getProperty(
                    "appkey",
                    beldelinProxy.getMetaData()
                            .getString("Beldelin.mm.appkey"));
            mmPurchase = Purchase.getInstance();
            try {
                mmPurchase.setAppInfo(appId, appKey, 1);
                mmPurchase.init(activity, purchaseCallback);
            } catch (Exception e) {
                // Only a thrown exception reports -1 here; otherwise init completes in
                // onInitFinish.
                callback.onComplete(-1, "init error:" + e.getMessage());
            }
        } else if (type == 2) {
            channel = "联通";
            callback.onComplete(0, "finish");
        } else if (type == 3) {
            channel = "电信";
            EgamePay.init(activity);
            callback.onComplete(0, "finish");
        } else {
            // No SDK is started for an unknown type, but init still completes with 0.
            channel = "无法识别手机卡，";
            callback.onComplete(0, "finish");
        }
    }

    /**
     * Shared mm listener for both init and order results.
     */
    OnPurchaseListener purchaseCallback = new OnPurchaseListener() {

        @Override
        public void onInitFinish(int code) {
            BeldelinToastUtil.hideProgressDialog();
            String msg = "初始化结果：" + Purchase.getReason(code);
            // Always reports 0, with the SDK reason text in the message; initCallback is null
            // unless init ran with type 1.
            if (initCallback != null) {
                initCallback.onComplete(0, msg);
            }
        }

        @Override
        public void onBillingFinish(int code, HashMap map) {

            BeldelinUtil.logd("KunlunProxyStubImpl4mobile",
                    "billing finish, status code = " + code);

            if (map != null) {
                for (Iterator iterator = map.entrySet().iterator(); iterator
                        .hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator
                            .next();
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    BeldelinUtil.logd("KunlunProxyStubImpl4mobile",
                            "onBillingFinish Map.get(\"" + key + "\")="
                                    + val);
                }

            }
            // TradeID and Paycode are read only when the map is present; otherwise both log as
            // null.
            String tradeId = map != null ? (String) map.get("TradeID") : null;
            String payCode = map != null ? (String) map.get("Paycode") : null;
            BeldelinUtil.logd("KunlunProxyStubImpl4mobile",
                    "billing finish, tradeID = " + tradeId + ",paycode = "
                            + payCode);
            // Codes 102, 104 and 1001 count as success. For example, code 104 with TradeID "T1"
            // reports 0 with "Pay Successful:T1", and any other code reports 1.
            if (code == 102 || code == 104 || code == 1001) {
                if (purchaseListener != null) {
                    purchaseListener.onComplete(0,
                            "Pay Successful:" + tradeId);
                }
            } else {
                if (purchaseListener != null) {
                    purchaseListener.onComplete(1, "Pay failed");
                }
            }
        }

        // The remaining mm callbacks are not used.
        @Override
        public void onQueryFinish(int code, HashMap map) {

        }

        @Override
        public void onBeforeApply() {

        }

        @Override
        public void onAfterApply() {

        }

        @Override
        public void onBeforeDownload() {

        }

        @Override
        public void onAfterDownload() {

        }

        @Override
        public void onUnsubscribeFinish(int code) {

        }
    };

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
            Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mobile",
                "onActivityResult: requestCode=" + requestCode
                        + ",resultCode=" + resultCode + ",data=" + data);

    }

    @Override
    public void onCreate(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mobile", "onCreate");

    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mobile", "onDestroy");

    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mobile", "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mobile", "onRestart");

    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mobile", "onResume");

    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mobile", "onStop");

    }

    /**
     * Goes through Beldelin's generic app payment, not the carrier flow in smsPay.
     */
    @Override
    public void purchase(Activity activity, String desc, int price, int count,
            String mark, Beldelin.PurchaseDialogListener callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mobile",
                "purchase:" + desc + "," + price + "," + count + "," + mark);
        Beldelin.prepareSingleChannelPurchase(activity, mark, callback);
        Beldelin.appPay(activity, desc, price);
    }

    /**
     * Logs out and notifies the logout listener, if one is set, before starting a new login.
     */
    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mobile", "reLogin");
        Beldelin.logout(activity);
        if (beldelinProxy.logoutListener != null) {
            beldelinProxy.logoutListener.onLogout("success");
        }
        doLogin(activity, callback);
    }

    /**
     * Shows a progress dialog, which SmsOrderCallback hides, and builds the order extension. It
     * then asks the server for an "sms" order; the carrier payment starts only in the callback.
     */
    public void smsPay(final Activity activity, final String itemName,
            final String itemCode, final int price,
            final Beldelin.PurchaseListener purchaseListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4mobile", "smsPay:" + activity
                + "," + itemName + "," + itemCode + "," + price + ","
                + purchaseListener);
        BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
        // Each entry holds the key, a quoted colon and the value as one string; for example, price
        // 600 becomes price":"600. BeldelinUtil.listToJson then builds the extension from the
        // list.
        List list = new ArrayList();
        list.add("itemName\":\"" + itemName);
        list.add("itemCode\":\"" + itemCode);
        list.add("price\":\"" + price);
        list.add("simType\":\"" + type);
        list.add("udid\":\"" + Beldelin.getOpenUDID(activity));
        list.add("package\":\"" + activity.getPackageName());
        // Stored in the static Beldelin field before the order request is made.
        Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(list);
        Beldelin.getOrder("sms", new SmsOrderCallback(this, activity, itemName,
                itemCode, price, purchaseListener));

    }

}
