package com.quatelix.runningman.beldelin.uc;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.server.PlatformServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Does Unity's part: starts RMChannel, sets the callback module, calls what a game calls and prints
 * each message that the game gets. The player types into the login screen and confirms the exit.
 * mvn -B -q test -Dtest=UnityHostExample (not named like a test, so mvn test leaves it alone).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	private static int printed;

	/** Lets the SDK work for a while, then prints what reached the game. */
	private static void play(String call) throws InterruptedException {
		System.out.println("game calls " + call);
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		for (; printed < UnityPlayer.messages.size(); printed++) {
			System.out.println("  game gets " + UnityPlayer.messages.get(printed));
		}
	}

	@Test
	public void run() throws Exception {
		PlatformServer.start(Uri.parse(BeldelinProxy.getInstance().getMetaData().getString("Beldelin.platformUrl")).getPort());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		RMChannel channel = Robolectric.buildActivity(RMChannel.class).setup().get();
		channel.setCallbackModule("SdkCallbacks");
		channel.setDebugMode();
		channel.setUserInfo("u-1", "player", "token", "ch-1");
		channel.registerProduct("gem100", "100 gems", 1.0f, 100f);
		channel.setPropStr("server", "s1");
		channel.setPropInt("level", 12);
		channel.setPropBool("music", 1);
		System.out.println("properties: server=" + channel.getPropStr("server") + " level="
				+ channel.getPropInt("level", 0) + " music=" + channel.getPropBool("music", 0));

		channel.doLogin();
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup fields = (ViewGroup) shadowOf(login).getView();
		((EditText) fields.getChildAt(0)).setText("player1");
		((EditText) fields.getChildAt(1)).setText("secret");
		login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		play("doLogin (the player signs in as player1)");

		channel.setBeldelinServerId();
		channel.doTrade("gem100", "cp-order-1", 100, 1);
		play("doTrade gem100");
		channel.doGetLocation();
		play("doGetLocation");
		channel.relogin();
		play("relogin");
		channel.doExit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		play("doExit (the player confirms)");
		System.out.println("activity finishing: " + channel.isFinishing());
	}
}
