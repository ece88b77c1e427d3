/*
 * Stand-in for the USDK framework's entry point: only its main-thread runner is used.
 */
package com.usdk;

import android.os.Handler;
import android.os.Looper;

public class USDK {

	private static USDK instance = null;

	public static USDK getInstance() {
		if (instance == null) {
			instance = new USDK();
		}
		return instance;
	}

	public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
