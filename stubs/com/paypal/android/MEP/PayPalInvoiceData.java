/* Stand-in for the PayPal mobile payments library (a billing service, served nowhere): the invoice lines of a payment. */
package com.paypal.android.MEP;

import java.util.ArrayList;

public class PayPalInvoiceData {

	private final ArrayList<PayPalInvoiceItem> invoiceItems = new ArrayList<PayPalInvoiceItem>();

	public ArrayList<PayPalInvoiceItem> getInvoiceItems() {
		return invoiceItems;
	}
}
