/* Stand-in for the PayPal mobile payments library (a billing service, served nowhere): the PayPal checkout button, a plain button with the word PayPal. */
package com.paypal.android.MEP;

import android.content.Context;
import android.widget.Button;

public class CheckoutButton extends Button {

	CheckoutButton(Context context) {
		super(context);
		setText("PayPal");
	}

	/** Makes the button ready for another checkout. */
	public void updateButton() {
		setEnabled(true);
	}
}
