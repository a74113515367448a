/*
 * Stand-in for the PayPal mobile payments library (a billing service, served nowhere). It is
 * initialised once an app id is given; a checkout answers unpaid, as cancelled, through the
 * result delegate, and hands back an Intent that names the payment.
 */
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

public class PayPal {

	public static final int ENV_SANDBOX = 0;
	public static final int ENV_LIVE = 1;

	private static PayPal instance;

	private final String appId;
	private final int server;
	private String language;
	private int feesPayer;
	private boolean shippingEnabled;
	private boolean dynamicAmountCalculationEnabled;

	private PayPal(String appId, int server) {
		this.appId = appId;
		this.server = server;
	}

	public static PayPal getInstance() {
		return instance;
	}

	public static synchronized PayPal initWithAppID(Context context, String appId, int server) {
		instance = new PayPal(appId, server);
		return instance;
	}

	public boolean isLibraryInitialized() {
		return appId != null && appId.length() > 0 && (server == ENV_SANDBOX || server == ENV_LIVE);
	}

	public void deinitialize() {
		instance = null;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setFeesPayer(int feesPayer) {
		this.feesPayer = feesPayer;
	}

	public void setShippingEnabled(boolean shippingEnabled) {
		this.shippingEnabled = shippingEnabled;
	}

	public void setDynamicAmountCalculationEnabled(boolean enabled) {
		this.dynamicAmountCalculationEnabled = enabled;
	}

	public CheckoutButton getCheckoutButton(Context context, int style, int textType) {
		return new CheckoutButton(context);
	}

	public Intent checkout(PayPalPayment payment, Context context, PayPalResultDelegate delegate) {
		Intent intent = new Intent("com.paypal.android.MEP.CHECKOUT");
		intent.putExtra("amount", String.valueOf(payment.subtotal));
		intent.putExtra("currency", payment.currencyType);
		intent.putExtra("memo", payment.memo);
		delegate.onPaymentCanceled("unpaid");
		return intent;
	}
}
