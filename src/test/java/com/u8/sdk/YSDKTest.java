package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YSDKTest {

	private final List<String> results = new ArrayList<String>();
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		U8SDK.getInstance().init(activity, 7);
		U8SDK.getInstance().setListener(new U8SDK.Listener() {
			public void onResult(int code, String msg) {
				results.add(code + " " + msg);
			}

			public void onLoginResult(String result) {
				results.add("login " + result);
			}

			public void onLogout() {
				results.add("logout");
			}
		});
	}

	@Test
	public void initReportsAndMarksInited() {
		SDKParams params = new SDKParams();
		params.put("WG_RATIO", "10");
		YSDK.getInstance().initSDK(activity, params);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[1 init suc]", results.toString());
		assertTrue(YSDK.getInstance().isInited());
	}
}
