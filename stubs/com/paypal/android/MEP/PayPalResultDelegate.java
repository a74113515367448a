/* Stand-in for the PayPal mobile payments library (a billing service, served nowhere): told how a checkout ended. */
package com.paypal.android.MEP;

public interface PayPalResultDelegate {
	public void onPaymentSucceeded(String payKey, String paymentStatus);

	public void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID,
			String errorMessage);

	public void onPaymentCanceled(String paymentStatus);
}
