/*
 * Stand-in for the YSDK client library's floating icon features; it only logs the feature asked
 * for.
 */
package com.tencent.ysdk.module.immersiveicon;

import android.util.Log;

public class ImmersiveIconApi {

	private static ImmersiveIconApi instance = null;

	public static ImmersiveIconApi getInstance() {
		if (instance == null) {
			instance = new ImmersiveIconApi();
		}
		return instance;
	}

	public void performFeature(String feature) {
		Log.d("ImmersiveIconApi", "performFeature " + feature);
	}
}
