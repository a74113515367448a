/*
 * Shows a PayPal checkout button in a dialog and reports the payment result through toasts.
 * purchase stores the order details in static fields, loads settings with PaypalConfig.init and
 * initialises the PayPal library on a background thread. That thread posts 0 or 1 to setupHandler,
 * which builds the button dialog or shows a failure. A click builds a PayPalPayment from the
 * stored fields and starts checkout with a ResultDelegate, whose callbacks post codes to
 * resultHandler. Because all state is static, a later call overwrites an earlier call's details.
 */
package com.beldelin.platform.android.paypal;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.beldelin.platform.android.BeldelinToastUtil;
import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalInvoiceData;
import com.paypal.android.MEP.PayPalInvoiceItem;
import com.paypal.android.MEP.PayPalPayment;

import java.math.BigDecimal;

public class PaypalApi {
	
	public static final String build = "13.03.05.1600";
	
	static Context context;
	private static Dialog dialog;
	static CheckoutButton checkoutButton;
	private static ProgressDialog progressDialog = null;
	private static String goodsName;
	private static String amount;
	private static String customId;
	private static String orderId;
	
	
	public static void purchase(Context context, String goods_name , String money, String customeInfo, String orderId, String configurInfo){
		
		// A null or empty custom info returns at once, with no dialog and no callback.
		if(customeInfo == null || customeInfo.equals("")){
			return;
		}

		PaypalApi.context = context;
		PaypalApi.goodsName = goods_name;
		PaypalApi.amount = money;
		PaypalApi.customId = customeInfo;
		PaypalApi.orderId = orderId;
		
		// The dialog is indeterminate and cannot be cancelled, so it stays until closeProgress
		// dismisses it.
		progressDialog = ProgressDialog.show(PaypalApi.context, "", "Please wait...", true, false);
		PaypalConfig.init(configurInfo);
		new Thread() {
			public void run() {
				final int what;
				// The library is set up only when no instance exists, so later purchases reuse the
				// first instance and its settings.
				if (PayPal.getInstance() == null) {
					PayPal ppl = PayPal.initWithAppID(PaypalApi.context, PaypalConfig.appID, PaypalConfig.server);
					ppl.setLanguage(PaypalConfig.language);
					ppl.setFeesPayer(0);
					ppl.setShippingEnabled(false);
					ppl.setDynamicAmountCalculationEnabled(false);
				}
				if (PayPal.getInstance().isLibraryInitialized()) {
					what = 0;
				} else {
					// A failed instance is deinitialized so that the next purchase tries setup
					// again.
					PayPal.getInstance().deinitialize();
					what = 1;
				}
				// 0 means the library is ready and 1 means setup failed.
				setupHandler.sendEmptyMessage(what);
			}
		}.start();
	}

	static Handler setupHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			closeProgress();
			switch (msg.what) {
			case 0:
				setupButtons();
				break;
			case 1:
				showFailure();
				break;
			}
		}

	};

	static void closeProgress() {
		// Exceptions from dismiss are ignored, and clearing the field makes a second call do
		// nothing.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {

		}
	}

	public static void setupButtons() {		
		checkoutButton = PayPal.getInstance().getCheckoutButton(context, 1, 0);
		
		checkoutButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				PayPalPayment payment = new PayPalPayment();
				payment.setCurrencyType(PaypalConfig.currency);
				payment.setRecipient(PaypalConfig.recipient);
				payment.setPaymentType(0);
				payment.setMerchantName(PaypalConfig.merchantName);
				payment.setIpnUrl(PaypalConfig.ipnUrl);
				// A money string that is not a number makes the BigDecimal constructor throw
				// NumberFormatException.
				payment.setSubtotal(new BigDecimal(amount));
				
				PayPalInvoiceData ppid = new PayPalInvoiceData();
				PayPalInvoiceItem item = new PayPalInvoiceItem();
				item.setName(goodsName);
				item.setID(orderId);
				ppid.getInvoiceItems().add(item);
				payment.setInvoiceData(ppid);
				
				payment.setCustomID(customId);
				// For example, prefix "shop" and order "42" give the memo "shop:42".
				String memo = PaypalConfig.memoPrefix + ":"+orderId;
				payment.setMemo(memo);
				// The stored context must be an Activity, because checkout is started for a result
				// with request code 1.
				Intent checkoutIntent = PayPal.getInstance().checkout(payment, context, new ResultDelegate());
				((Activity) context).startActivityForResult(checkoutIntent, 1);
			}
		});
		// The button is the dialog's whole content, and its title view is hidden.
		dialog = new Dialog(context, android.R.style.Theme_Dialog);
		dialog.setContentView(checkoutButton);
		dialog.findViewById(android.R.id.title).setVisibility(View.GONE);
		dialog.show();
	}

	public static void showFailure() {
		Toast.makeText(context, "Could not initialize the PayPal library.", Toast.LENGTH_LONG).show();
	}

	/**
	 * Maps the codes posted by ResultDelegate (0 success, 1 failure, 2 cancel) to messages.
	 */
	static Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The checkout button is refreshed before the message shows.
			checkoutButton.updateButton();
			
			switch (msg.what) {
			case 0:
				BeldelinToastUtil.showMessage(context, "Succeeded!");
				break;
			case 1:
				BeldelinToastUtil.showMessage(context, "Filuer!Please try again.");
				break;
			case 2:
				BeldelinToastUtil.showMessage(context, "Cancelled!");
				break;
			case 3:
				BeldelinToastUtil.showMessage(context, "Pay error!");
				break;
			}
		}
	};
}
