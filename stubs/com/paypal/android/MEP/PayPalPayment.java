/* Stand-in for the PayPal mobile payments library (a billing service, served nowhere): one payment. */
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalPayment {

	String currencyType;
	String recipient;
	int paymentType;
	String merchantName;
	String ipnUrl;
	BigDecimal subtotal;
	PayPalInvoiceData invoiceData;
	String customID;
	String memo;

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setIpnUrl(String ipnUrl) {
		this.ipnUrl = ipnUrl;
	}

	public void setSubtotal(BigDecimal subtotal) {
		this.subtotal = subtotal;
	}

	public void setInvoiceData(PayPalInvoiceData invoiceData) {
		this.invoiceData = invoiceData;
	}

	public void setCustomID(String customID) {
		this.customID = customID;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
