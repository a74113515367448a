/*
 * Receives PayPal payment callbacks and forwards each outcome to PaypalApi.resultHandler as a
 * message code (0 success, 1 failure, 2 cancel), logging the details. It implements Serializable
 * and is handed to PayPal checkout.
 */
package com.beldelin.platform.android.paypal;

import com.beldelin.platform.android.BeldelinUtil;
import com.paypal.android.MEP.PayPalResultDelegate;

import java.io.Serializable;

public class ResultDelegate implements PayPalResultDelegate, Serializable {

	/**
	 * A fixed serial version keeps the serialized form stable.
	 */
	private static final long serialVersionUID = 10001;

	public ResultDelegate() {
	}

	public void onPaymentSucceeded(String payKey, String paymentStatus) {
		PaypalApi.resultHandler.sendEmptyMessage(0);
		BeldelinUtil.logd(ResultDelegate.class.getName(), ":onPaymentSucceeded Paypal Pay Success.");
	}

	/**
	 * The error details go only to the log; the user sees just the generic failure toast.
	 */
	public void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID, String errorMessage) {
		PaypalApi.resultHandler.sendEmptyMessage(1);
		BeldelinUtil.logd(ResultDelegate.class.getName(), "FAILURE:" + errorMessage + "\nError ID: " + errorID + "\nCorrelation ID: " + correlationID
				+ "\nPay Key: " + payKey);

	}

	public void onPaymentCanceled(String paymentStatus) {
		PaypalApi.resultHandler.sendEmptyMessage(2);
		BeldelinUtil.logd(ResultDelegate.class.getName(), "The transaction has been cancelled.");
				
	}

}
