/*
 * Stand-in for the game's SDK framework, which loads the channel adapter: it holds the host's
 * activity, channel id and token, hands results on to the host's listener and forwards the
 * activity's lifecycle events to the callback that the adapter registers.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class U8SDK {

	/**
	 * What the host hears from the framework.
	 */
	public interface Listener {
		void onResult(int code, String msg);
		void onLoginResult(String result);
		void onLogout();
	}

	private static U8SDK instance = null;

	private Activity context;
	private int channel;
	private UToken uToken;
	private Listener listener;
	private ActivityCallbackAdapter callback = new ActivityCallbackAdapter();

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	public void init(Activity context, int channel) {
		this.context = context;
		this.channel = channel;
	}

	public Activity getContext() {
		return context;
	}

	public int getCurrChannel() {
		return channel;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void setUToken(UToken uToken) {
		this.uToken = uToken;
	}

	public UToken getUToken() {
		return uToken;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.callback = callback;
	}

	public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void onResult(int code, String msg) {
		if (listener != null) {
			listener.onResult(code, msg);
		}
	}

	public void onLoginResult(String result) {
		if (listener != null) {
			listener.onLoginResult(result);
		}
	}

	public void onLogout() {
		if (listener != null) {
			listener.onLogout();
		}
	}

	public void onPause() {
		callback.onPause();
	}

	public void onResume() {
		callback.onResume();
	}

	public void onStop() {
		callback.onStop();
	}

	public void onRestart() {
		callback.onRestart();
	}

	public void onDestroy() {
		callback.onDestroy();
	}

	public void onNewIntent(Intent newIntent) {
		callback.onNewIntent(newIntent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		callback.onActivityResult(requestCode, resultCode, data);
	}
}
