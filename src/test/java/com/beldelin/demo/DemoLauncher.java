package com.beldelin.demo;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.server.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the demo app as Android does, with the platform server stand-in, and prints its menu:
 * mvn -B -q test -Dtest=DemoLauncher (not named like a test, so mvn test leaves it alone).
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {

	@Test
	public void start() throws Exception {
		String url = BeldelinProxy.getInstance().getMetaData().getString("Beldelin.platformUrl");
		PlatformServer.start(Uri.parse(url).getPort());
		System.out.println("Platform server stand-in at " + url);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView menu = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("Beldelin SDK ready on the " + BeldelinProxy.getInstance().getMetaData().getString("Beldelin.channel") + " channel; the demo menu:");
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			System.out.println("  " + i + ". " + menu.getAdapter().getItem(i));
		}
	}
}
