/*
 * Runs YSDK's login, wake-up, logout, broadcast and pay paths against YSDKApi and a local HTTP
 * server. setUp resets the YSDK singleton and the stored login record, starts the server, builds a
 * host activity, installs a listener that records every result, and initializes the SDK. Tests
 * drive YSDK, run the main looper with idle(), then assert on the recorded results, the YSDKApi
 * log lines and the query strings the server saw. The server picks its answer from the two
 * volatile answer fields by operation type, so a test sets those fields before it pays.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.u8.sdk.utils.ResourceHelper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs YSDK as the framework loads it, on a Robolectric activity, with a pay server of its own
 * whose answers each test sets: the only place where a balance or a paid answer comes from.
 */
@RunWith(RobolectricTestRunner.class)
public class YSDKTest {

	/**
	 * Each listener call in arrival order, as "code msg", "login json" or "logout"; last() reads
	 * the newest one.
	 */
	private final List<String> results = new ArrayList<String>();
	private final List<String> queries = new ArrayList<String>();
	/**
	 * Volatile because the server's own thread reads it while the test thread sets it. The default
	 * money of 0 means the first pay goes straight to the recharge window.
	 */
	private volatile String balanceAnswer = "{\"state\":1,\"money\":0}";
	/**
	 * Only "1" leads to "10 pay success" in these tests; chargeOtherThanOneFails sets "0" and
	 * expects "11 pay fail".
	 */
	private volatile String chargeAnswer = "1";
	private HttpServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// Clears the YSDK singleton by reflection so each test starts uninitialized; YSDKApi keeps
		// its record in a static field, so the logout below clears that too.
		Field instance = YSDK.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		YSDKApi.logout();
		// Background tasks run inline on the calling thread, but results posted back to the main
		// looper still wait for idle().
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable command) {
				command.run();
			}
		});
		// Port 0 lets the OS choose a free port, which init() reads back from the server address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getQuery();
				queries.add(query);
				// opType=1 is the balance query; any other query gets the charge answer. Charges
				// show up as opType=2 in the asserts.
				byte[] body = (query.contains("opType=1") ? balanceAnswer : chargeAnswer).getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Channel 7 and user 1001 come back in every pay query as channelID=7 and userID=1001.
		U8SDK.getInstance().init(activity, 7);
		U8SDK.getInstance().setUToken(new UToken(1001));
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
		// Every test starts with one "1 init suc" result already recorded, with no fixed pay and a
		// single server.
		init(false, false);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private void init(boolean fixedPay, boolean multiServers) {
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		SDKParams params = new SDKParams();
		params.put("WG_PAY_URL", url + "pay");
		params.put("WG_QUERY_URL", url + "query");
		// A ratio of 10 turns a price of 6 into saveValue=60 in the recharge calls asserted below.
		params.put("WG_RATIO", "10");
		params.put("WG_COIN_ICON_NAME", "ysdk_coin");
		params.put("WG_FIXEDPAY", String.valueOf(fixedPay));
		params.put("WG_MULTI_SERVERS", String.valueOf(multiServers));
		YSDK.getInstance().initSDK(activity, params);
		idle();
	}

	/** A record stored by an earlier login, then YSDK's login, which reuses it. */
	private void loginWith(ePlatform platform) {
		// Stores a record with a random openId and posts the login notification, so YSDK.login()
		// afterwards finds a record and does not open the chooser.
		YSDKApi.login(platform);
		idle();
		YSDK.getInstance().login();
		idle();
	}

	private void pay(int price) {
		// The server id "5" becomes zoneid 5 only when multiple servers are on; otherwise the zone
		// stays 1.
		YSDK.getInstance().pay(new PayParams("order-" + price, "5", price));
		idle();
	}

	private void confirm() {
		// Clicks the positive button of the newest dialog, so call it right after the step that
		// opened that dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static UserLoginRet record() {
		UserLoginRet ret = new UserLoginRet();
		// The flag is 0 when a record is stored and non-zero when none is; the open_id is empty
		// when there is no record.
		YSDKApi.getLoginRecord(ret);
		return ret;
	}

	private String last() {
		return results.get(results.size() - 1);
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The last recharge window opened: zone, amount and whether it can change. */
	private static String recharge() {
		String call = null;
		for (String message : logs("YSDKApi")) {
			if (message.startsWith("recharge")) {
				// The tail after " icon=" holds the icon byte count and ext, which change between
				// runs, so it is cut off. An icon of 0 bytes fails the test.
				assertFalse(message.contains(" icon=0 "));
				call = message.substring(0, message.indexOf(" icon="));
			}
		}
		return call;
	}

	private Map<String, String> lastQuery() {
		Map<String, String> params = new HashMap<String, String>();
		// Splits on '&' and on the first '=' only, with no URL decoding, so values compare exactly
		// as sent; a pair without '=' would throw.
		for (String pair : queries.get(queries.size() - 1).split("&")) {
			String[] parts = pair.split("=", 2);
			params.put(parts[0], parts[1]);
		}
		return params;
	}

	private List<String> listen() {
		final List<String> received = new ArrayList<String>();
		// Listens on the local broadcast whose action is the package name and keeps each "Result"
		// extra.
		LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				received.add(intent.getStringExtra("Result"));
			}
		}, new IntentFilter(activity.getPackageName()));
		return received;
	}

	@Test
	public void initReportsAndMarksInited() {
		assertEquals("[1 init suc]", results.toString());
		assertTrue(YSDK.getInstance().isInited());
	}

	@Test
	public void lifecycleEventsReachYSDKApi() {
		U8SDK u8 = U8SDK.getInstance();
		u8.onPause();
		u8.onResume();
		u8.onStop();
		u8.onRestart();
		u8.onDestroy();
		u8.onNewIntent(new Intent("game.NEW"));
		u8.onActivityResult(3, 4, null);
		List<String> calls = logs("YSDKApi");
		// Only the last seven YSDKApi log lines are compared, because init and earlier calls log
		// before them. Their order must match the order of the U8SDK calls.
		assertEquals("[onPause, onResume, onStop, onRestart, onDestroy, handleIntent Intent { act=game.NEW }, onActivityResult 3 4]",
				calls.subList(calls.size() - 7, calls.size()).toString());
	}

	@Test
	public void autoLoginReportsTheStoredAccount() {
		// The array index doubles as the expected accountType: QQ is 0 and WX is 1. The login JSON
		// comes second to last, followed by "4 openId".
		ePlatform[] platforms = {ePlatform.QQ, ePlatform.WX};
		for (int accountType = 0; accountType < 2; accountType++) {
			loginWith(platforms[accountType]);
			String openId = record().open_id;
			assertEquals("login {\"accountType\":" + accountType + ",\"openId\":\"" + openId + "\",\"sdkType\":\"YSDK\"}",
					results.get(results.size() - 2));
			assertEquals("4 " + openId, last());
			assertTrue(YSDK.getInstance().isLogined());
		}
	}

	@Test
	public void loginWithoutRecordOpensChooserAndWithoutNetworkFails() {
		// With no stored record, login is expected to start the chooser activity, which the test
		// then builds from that intent.
		YSDK.getInstance().login();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChooseLoginTypeActivity.class.getName(), chooser.getComponent().getClassName());
		Activity choose = Robolectric.buildActivity(ChooseLoginTypeActivity.class, chooser).setup().get();
		choose.findViewById(ResourceHelper.getIdentifier(choose, "R.id.ysdk_login_wx")).performClick();
		idle();
		assertTrue(choose.isFinishing());
		assertEquals("login {\"accountType\":1,\"openId\":\"" + record().open_id + "\",\"sdkType\":\"YSDK\"}",
				results.get(results.size() - 2));
		assertTrue(YSDK.getInstance().isLogined());

		// No active network makes SDKTools report the network as unavailable. The failure is
		// expected at once, without idle().
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		YSDK.getInstance().login();
		assertEquals("0 The network now is unavailable", last());
	}

	@Test
	public void logoutDropsTheLoginAndItsRecord() {
		loginWith(ePlatform.QQ);
		YSDK.getInstance().logout();
		assertFalse(YSDK.getInstance().isLogined());
		assertTrue(record().flag != 0);
	}

	@Test
	public void platformFollowsTheRecord() {
		// getPlatform is read straight from the stored record, so it changes with YSDKApi.login
		// even though YSDK never logged in.
		assertEquals(ePlatform.None, YSDK.getInstance().getPlatform());
		YSDKApi.login(ePlatform.QQ);
		assertEquals(ePlatform.QQ, YSDK.getInstance().getPlatform());
		YSDKApi.login(ePlatform.WX);
		assertEquals(ePlatform.WX, YSDK.getInstance().getPlatform());
	}

	@Test
	public void otherAccountOnWakeUpLetsTheUserPick() {
		loginWith(ePlatform.QQ);
		// A launch carrying another openId sets NEED_USER_SELECT_ACCOUNT. The test expects a
		// dialog whose neutral button takes the launched account.
		U8SDK.getInstance().onNewIntent(new Intent().putExtra("openid", "launched").putExtra("platform", 2));
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals("launched", record().open_id);

		// A second launch with yet another account, followed by logout; the confirmed dialog is
		// expected to end in "logout".
		U8SDK.getInstance().onNewIntent(new Intent().putExtra("openid", "again").putExtra("platform", 1));
		idle();
		YSDK.getInstance().logout();
		confirm();
		assertEquals("logout", last());
	}

	@Test
	public void extraDataReachesTheIconFeaturesOnTheMainThread() {
		YSDK.getInstance().customExtraData("V+");
		YSDK.getInstance().customExtraData("bbs");
		YSDK.getInstance().customExtraData("forum");
		// Nothing is logged before idle(), so these calls are posted to the main thread. "forum"
		// is expected to produce no feature call.
		assertTrue(logs("ImmersiveIconApi").isEmpty());
		idle();
		assertEquals("[performFeature vplayer, performFeature bbs]", logs("ImmersiveIconApi").toString());
	}

	@Test
	public void payRechargesWithoutBalanceAndChargesFromBalance() {
		loginWith(ePlatform.QQ);
		pay(6);
		assertEquals("recharge zoneId=1 saveValue=60 isCanChange=true", recharge());

		// A balance of 600 is expected to cover price 6: a confirm dialog appears and a charge
		// (opType 2) is sent instead of a recharge.
		balanceAnswer = "{\"state\":1,\"money\":600}";
		pay(6);
		confirm();
		assertEquals("2", lastQuery().get("opType"));
		assertEquals("10 pay success", last());
	}

	@Test
	public void rechargeNotificationSettlesOnlyWhenPaid() {
		loginWith(ePlatform.QQ);
		pay(6);
		// YSDKApi ends every recharge unpaid (ret 1), which gives "11 pay fail". A fresh PayRet
		// has ret 0 and so counts as paid.
		assertEquals("11 pay fail", last());
		PayRet paid = new PayRet();
		new YSDKCallback().OnPayNotify(paid);
		idle();
		assertEquals("2", lastQuery().get("opType"));
		assertEquals("10 pay success", last());
	}

	@Test
	public void showAccountBroadcastsTheAccount() throws Exception {
		List<String> received = listen();
		loginWith(ePlatform.QQ);
		YSDK.getInstance().showAccount();
		idle();
		assertEquals(record().open_id, new JSONObject(received.get(0)).getString("openId"));
	}

	@Test
	public void sendResultBroadcastsOnThePackageAction() {
		List<String> received = listen();
		YSDK.getInstance().sendResult("hello");
		idle();
		assertEquals("[hello]", received.toString());
	}

	@Test
	public void queryCarriesAccountZoneAndUser() {
		loginWith(ePlatform.QQ);
		pay(6);
		UserLoginRet qq = record();
		// A TreeMap sorts the keys so the string is stable. For QQ, openKey and pay_token both
		// carry the payToken.
		assertEquals("{accountType=0, channelID=7, opType=1, openID=" + qq.open_id + ", openKey=" + qq.payToken
				+ ", orderID=order-6, pay_token=" + qq.payToken + ", pf=" + qq.pf + ", pfkey=" + qq.pf_key
				+ ", sdk=ysdk, userID=1001, zoneid=1}", new TreeMap<String, String>(lastQuery()).toString());

		// Re-initializes with multiple servers on. The singleton is not reset, so the login from
		// before stays in place.
		init(false, true);
		loginWith(ePlatform.WX);
		pay(6);
		Map<String, String> wx = lastQuery();
		// For WX, openKey carries the accessToken, pay_token is empty, and the zone is the order's
		// server id 5.
		assertEquals("1", wx.get("accountType"));
		assertEquals(record().accessToken, wx.get("openKey"));
		assertEquals("", wx.get("pay_token"));
		assertEquals("5", wx.get("zoneid"));
		assertEquals("recharge zoneId=5 saveValue=60 isCanChange=true", recharge());
	}

	@Test
	public void shortBalanceRechargesTheRestAndFixedPayLocksTheAmount() {
		init(true, false);
		loginWith(ePlatform.QQ);
		balanceAnswer = "{\"state\":1,\"money\":399}";
		pay(6);
		confirm();
		// With balance 399 and price 6, the recharge asks 30 rather than the full 60; fixed pay
		// makes isCanChange false.
		assertEquals("recharge zoneId=1 saveValue=30 isCanChange=false", recharge());
	}

	@Test
	public void unreadableOrRefusedBalanceRechargesTheFullPrice() {
		loginWith(ePlatform.QQ);
		// Neither a body that is not JSON nor state 0 is read as a balance, so each pay recharges
		// the full price: 6 gives 60 and 7 gives 70.
		balanceAnswer = "not json";
		pay(6);
		assertEquals("recharge zoneId=1 saveValue=60 isCanChange=true", recharge());
		balanceAnswer = "{\"state\":0}";
		pay(7);
		assertEquals("recharge zoneId=1 saveValue=70 isCanChange=true", recharge());

		// With no pay or query address, the pay still falls back to the full price: 8 gives 80.
		SDKParams noPayAddress = new SDKParams();
		noPayAddress.put("WG_RATIO", "10");
		noPayAddress.put("WG_COIN_ICON_NAME", "ysdk_coin");
		YSDK.getInstance().initSDK(activity, noPayAddress);
		pay(8);
		assertEquals("recharge zoneId=1 saveValue=80 isCanChange=true", recharge());
	}

	@Test
	public void chargeOtherThanOneFails() {
		loginWith(ePlatform.QQ);
		balanceAnswer = "{\"state\":1,\"money\":600}";
		chargeAnswer = "0";
		pay(6);
		confirm();
		assertEquals("11 pay fail", last());
	}
}
