/*
 * The host's part, as a game does it: sets up the framework with itself, forwards its lifecycle,
 * prints every result the framework hands it and starts the adapter with the params in its
 * launch intent.
 */
package com.u8.sdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UToken;
import com.u8.sdk.YSDK;

public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		U8SDK.getInstance().init(this, 12);
		U8SDK.getInstance().setListener(new U8SDK.Listener() {
			public void onResult(int code, String msg) {
				System.out.println("GAME onResult " + code + " " + msg);
			}

			public void onLoginResult(String result) {
				System.out.println("GAME onLoginResult " + result);
				// The game's own auth of the login gives its user id.
				U8SDK.getInstance().setUToken(new UToken(1001));
			}

			public void onLogout() {
				System.out.println("GAME onLogout");
			}
		});
		YSDK.getInstance().initSDK(this, (SDKParams) getIntent().getSerializableExtra("params"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		U8SDK.getInstance().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		U8SDK.getInstance().onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		U8SDK.getInstance().onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		U8SDK.getInstance().onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		U8SDK.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		U8SDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
