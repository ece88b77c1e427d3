/*
 * Stand-in for the YSDK client library, a sign-in and billing service that can't be had here. It
 * logs each call, keeps one login record in memory and tells the listeners on the main looper,
 * so a listener set just after a call still hears it. Every recharge ends unpaid.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.UUID;

public class YSDKApi {

	private static final String TAG = "YSDKApi";

	private static UserListener userListener;
	private static UserLoginRet record;
	/** The account a launch carried while another one was stored, until switchUser. */
	private static UserLoginRet launched;

	public static void onCreate(Activity activity) {
		Log.d(TAG, "onCreate");
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause");
	}

	public static void onStop(Activity activity) {
		Log.d(TAG, "onStop");
	}

	public static void onRestart(Activity activity) {
		Log.d(TAG, "onRestart");
	}

	public static void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public static void setUserListener(UserListener listener) {
		Log.d(TAG, "setUserListener");
		userListener = listener;
	}

	public static void setBuglyListener(BuglyListener listener) {
		Log.d(TAG, "setBuglyListener");
	}

	/**
	 * Takes the account that a launch intent carries in its "openid" and "platform" extras.
	 */
	public static void handleIntent(Intent intent) {
		Log.d(TAG, "handleIntent " + intent);
		if (intent == null || intent.getStringExtra("openid") == null) {
			return;
		}
		UserLoginRet account = newAccount(ePlatform.getEnum(intent.getIntExtra("platform", 1)), intent.getStringExtra("openid"));
		final WakeupRet wakeup = new WakeupRet();
		if (record != null && !record.open_id.equals(account.open_id)) {
			launched = account;
			wakeup.flag = WakeupRet.NEED_USER_SELECT_ACCOUNT;
		} else if (record == null) {
			record = account;
		}
		post(new Runnable() {
			public void run() {
				userListener.OnWakeupNotify(wakeup);
			}
		});
	}

	public static void login(ePlatform platform) {
		Log.d(TAG, "login " + platform);
		record = newAccount(platform, UUID.randomUUID().toString().replace("-", ""));
		notifyLogin();
	}

	/**
	 * Copies the stored record into ret and gives its flag; with none, flag and ret are non-zero.
	 */
	public static int getLoginRecord(UserLoginRet ret) {
		UserLoginRet from = record == null ? new UserLoginRet() : record;
		ret.flag = record == null ? 1 : 0;
		ret.ret = ret.flag;
		ret.platform = from.platform;
		ret.open_id = from.open_id;
		ret.pf = from.pf;
		ret.pf_key = from.pf_key;
		ret.accessToken = from.accessToken;
		ret.payToken = from.payToken;
		Log.d(TAG, "getLoginRecord " + ret.flag);
		return ret.flag;
	}

	public static void logout() {
		Log.d(TAG, "logout");
		record = null;
	}

	/**
	 * Keeps the stored account, or takes the launched one; gives whether an account stands after.
	 */
	public static boolean switchUser(boolean useLaunched) {
		Log.d(TAG, "switchUser " + useLaunched);
		if (useLaunched && launched != null) {
			record = launched;
			notifyLogin();
		}
		launched = null;
		return record != null;
	}

	public static void queryUserInfo(ePlatform platform) {
		Log.d(TAG, "queryUserInfo " + platform);
		final UserRelationRet relation = new UserRelationRet();
		if (record == null) {
			relation.ret = 1;
		} else {
			PersonInfo person = new PersonInfo();
			person.openId = record.open_id;
			person.nickName = ePlatform.getEnum(record.platform) + "-" + record.open_id.substring(0, 6);
			relation.persons.add(person);
		}
		post(new Runnable() {
			public void run() {
				userListener.OnRelationNotify(relation);
			}
		});
	}

	public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData, String ext, final PayListener listener) {
		Log.d(TAG, "recharge zoneId=" + zoneId + " saveValue=" + saveValue + " isCanChange=" + isCanChange
				+ " icon=" + appResData.length + " bytes ext=" + ext);
		final PayRet unpaid = new PayRet();
		unpaid.ret = 1;
		post(new Runnable() {
			public void run() {
				listener.OnPayNotify(unpaid);
			}
		});
	}

	private static UserLoginRet newAccount(ePlatform platform, String openId) {
		UserLoginRet account = new UserLoginRet();
		account.platform = platform.val();
		account.open_id = openId;
		account.pf = "ysdk_" + platform.name().toLowerCase();
		account.pf_key = UUID.randomUUID().toString();
		account.accessToken = UUID.randomUUID().toString();
		account.payToken = UUID.randomUUID().toString();
		return account;
	}

	private static void notifyLogin() {
		final UserLoginRet ret = new UserLoginRet();
		getLoginRecord(ret);
		post(new Runnable() {
			public void run() {
				userListener.OnLoginNotify(ret);
			}
		});
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
