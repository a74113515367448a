/*
 * Lets any thread show toasts and the single shared progress dialog. runOnMain runs the work at
 * once when already on the main thread and posts it otherwise, so calls made from a request thread
 * take effect later, in the order they were posted.
 */
package com.beldelin.platform.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts and the one progress dialog of the SDK; callable from any thread, the work is done on the
 * main thread.
 */
public class BeldelinToastUtil {

	/**
	 * Only one can be up at a time: showing another first dismisses this one.
	 */
	private static ProgressDialog progressDialog;

	static void runOnMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}

	public static void showMessage(final Context context, final String msg) {
		runOnMain(new Runnable() {
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showProgressDialog(final Context context, final String title, final String msg) {
		runOnMain(new Runnable() {
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Indeterminate and not cancelable, so only hideProgressDialog or the next show
				// closes it.
				progressDialog = ProgressDialog.show(context, title, msg, true, false);
			}
		});
	}

	public static void hideProgressDialog() {
		runOnMain(new Runnable() {
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
	}
}
