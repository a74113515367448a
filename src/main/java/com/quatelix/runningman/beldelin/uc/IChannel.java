/*
 * Contract for logging, context access and tagged callbacks to the game.
 */
package com.quatelix.runningman.beldelin.uc;

import android.content.Context;

public interface IChannel {
	public void Logger(String info);
	
	public Context getContext();
	
	public void callback(String tag, String data);
}
