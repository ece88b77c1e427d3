/*
 * The listener YSDK hands to YSDKApi for login, wake-up, relation, crash-extra and pay
 * notifications; each one is passed on to YSDK, which reads the login record itself.
 */
package com.u8.sdk;

import android.util.Log;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.json.JSONException;
import org.json.JSONObject;

public class YSDKCallback implements UserListener, BuglyListener, PayListener {

	private static String TAG = "YSDKCallback";

	public void OnLoginNotify(UserLoginRet ret) {
		Log.d(TAG, "OnLoginNotify flag: " + ret.flag);
		YSDK.getInstance().letUserLogin();
	}

	public void OnWakeupNotify(WakeupRet ret) {
		Log.d(TAG, "OnWakeupNotify flag: " + ret.flag);
		// Another account than the stored one was launched: the user picks which one to keep.
		if (ret.flag == WakeupRet.NEED_USER_SELECT_ACCOUNT) {
			YSDK.getInstance().showDiffLogin();
		} else if (ret.flag == 0) {
			YSDK.getInstance().letUserLogin();
		}
	}

	public void OnRelationNotify(UserRelationRet relationRet) {
		Log.d(TAG, "OnRelationNotify ret: " + relationRet.ret);
		if (relationRet.ret != 0 || relationRet.persons.isEmpty()) {
			return;
		}
		PersonInfo person = relationRet.persons.get(0);
		JSONObject json = new JSONObject();
		try {
			json.put("openId", person.openId);
			json.put("nickName", person.nickName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		YSDK.getInstance().sendResult(json.toString());
	}

	public String OnCrashExtMessageNotify() {
		return null;
	}

	public byte[] OnCrashExtDataNotify() {
		return null;
	}

	public void OnPayNotify(PayRet ret) {
		Log.d(TAG, "OnPayNotify ret: " + ret.ret);
		// Paid: the recharge is settled with the pay server; otherwise the order fails.
		if (ret.ret == 0) {
			YSDK.getInstance().chargeWhenPaySuccess();
		} else {
			U8SDK.getInstance().onResult(11, "pay fail");
		}
	}
}
