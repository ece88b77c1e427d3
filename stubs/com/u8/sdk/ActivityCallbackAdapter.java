/*
 * Stand-in for the game's SDK framework: the lifecycle callback that an adapter registers with
 * U8SDK; every method does nothing until overridden.
 */
package com.u8.sdk;

import android.content.Intent;

public class ActivityCallbackAdapter {

	public void onCreate() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStop() {
	}

	public void onRestart() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent newIntent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
