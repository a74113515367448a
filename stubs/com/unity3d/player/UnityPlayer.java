/*
 * Stand-in for Unity's UnityPlayer (the Unity engine is not rebuilt): UnitySendMessage logs each
 * message to the game and keeps it in messages, so that a host can read what the game would get.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

	public static Activity currentActivity;

	/** Each message as "gameObject.method(text)", oldest first. */
	public static final List<String> messages = new ArrayList<String>();

	public static void UnitySendMessage(String gameObject, String method, String text) {
		String message = gameObject + "." + method + "(" + text + ")";
		Log.i("Unity", message);
		synchronized (messages) {
			messages.add(message);
		}
	}
}
