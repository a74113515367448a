/* Stand-in for the PayPal mobile payments library (a billing service, served nowhere): one invoice line. */
package com.paypal.android.MEP;

public class PayPalInvoiceItem {

	String name;
	String id;

	public void setName(String name) {
		this.name = name;
	}

	public void setID(String id) {
		this.id = id;
	}
}
