/* Stand-in for the Sogou game SDK (a sign-in and billing service, served nowhere): told when the player has left the game through the SDK. */
package com.sogou.gamecenter.sdk.listener;

import android.content.Context;

public abstract class OnExitListener {

	protected final Context context;

	public OnExitListener(Context context) {
		this.context = context;
	}

	public abstract void onCompleted();
}
