/*
 * The start: runs the example game under Robolectric against the pay-server stand-in, logs in
 * with QQ through the chooser and pays one order. mvn -q test -Dtest=Example
 */
package com.u8.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.u8.sdk.ChooseLoginTypeActivity;
import com.u8.sdk.PayParams;
import com.u8.sdk.SDKParams;
import com.u8.sdk.YSDK;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.server.PayServer;

import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() throws Exception {
		// Prints the YSDKApi and ImmersiveIconApi log lines alongside the GAME lines.
		ShadowLog.stream = System.out;
		// Background tasks run in turn, so each step below ends before the next.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable command) {
				command.run();
			}
		});
		PayServer server = new PayServer();
		String url = server.start();
		SDKParams params = new SDKParams();
		params.put("WG_PAY_URL", url + "pay");
		params.put("WG_QUERY_URL", url + "query");
		params.put("WG_RATIO", "10");
		params.put("WG_COIN_ICON_NAME", "ysdk_coin");
		params.put("WG_FIXEDPAY", "false");
		params.put("WG_MULTI_SERVERS", "true");
		// SDKParams is a HashMap, so it can travel as a Serializable extra that GameActivity reads
		// back in onCreate.
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("params", params);
		GameActivity game = Robolectric.buildActivity(GameActivity.class, launch).setup().get();
		// Delivers the posted init result to GameActivity's listener.
		idle();

		// YSDKApi holds no record yet, so this opens the chooser instead of logging in.
		YSDK.getInstance().login();
		Intent chooser = shadowOf(game).getNextStartedActivity();
		System.out.println("GAME chooser opened: " + chooser.getComponent().getClassName());
		Activity choose = Robolectric.buildActivity(ChooseLoginTypeActivity.class, chooser).setup().get();
		choose.findViewById(ResourceHelper.getIdentifier(choose, "R.id.ysdk_login_qq")).performClick();
		// Delivers the login notification; GameActivity's onLoginResult sets user 1001 before the
		// pay below needs it.
		idle();

		System.out.println("GAME pays order-1 on server 2, price 6");
		// With multiple servers on, server id "2" becomes the zone; at ratio 10, price 6 becomes
		// 60.
		YSDK.getInstance().pay(new PayParams("order-1", "2", 6));
		idle();
		server.stop();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
