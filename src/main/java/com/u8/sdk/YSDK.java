/*
 * Connects a game to YSDK for initialization, login and payment. initSDK reads the channel
 * parameters, forwards Activity lifecycle events to YSDKApi and reports that setup is done. login
 * either reuses a stored login record or opens a login-type chooser, and letUserLogin caches the
 * openId, keys and pay token that later payment requests need. Payment is a chain: pay stores the
 * PayParams and starts QueryBalanceTask, whose result opens the recharge window through
 * payInternal or settles from balance through chargeWhenPaySuccess and PayReqTask. Both tasks call
 * reqCharge off the main thread and share one progress dialog.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.u8.sdk.utils.ResourceHelper;
import com.u8.sdk.utils.U8HttpUtils;
import com.usdk.USDK;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YSDK{
	
	/**
	 * Stages in ascending order; isInited and isLogined compare ordinals, so the declaration order
	 * must stay as it is.
	 */
	enum SDKState{
        StateDefault, 
        StateIniting, 
        StateInited, 
        StateLogin, 
        StateLogined
    }
	
    private SDKState state = SDKState.StateDefault;
    
    private static YSDK instance = null;
    
    /**
     * Nothing here sets these flags; when one is true, login(int) reuses the stored record instead
     * of opening that platform's login.
     */
    public static boolean bQQLogined = false;
    public static boolean bWXLogined = false;
    public static final int LOGIN_TYPE_QQ = 1;
    public static final int LOGIN_TYPE_WX = 2;
    
    private static String TAG = "YSDKMM";
  
    /**
     * Assigned in initSDK and used only for a log line; every other call fetches the context from
     * U8SDK again.
     */
    private static Activity context = null;  
    
    /**
     * Negated into the "amount can change" flag passed to YSDKApi.recharge.
     */
    private static boolean fixedPay = false;
	/**
	 * Drawable name for the recharge icon, looked up as "R.drawable." plus this value.
	 */
	private static String coinIconName = null;
	/**
	 * When false, every query, recharge and charge uses zone id "1" instead of the order's server
	 * id.
	 */
	private static boolean multiServers = false;
	
	private static String payUrl = null;//支付请求地址
	private static String queryUrl = null;	//余额查询地址
	
	/**
	 * These five are filled by letUserLogin on a successful record and sent by reqCharge; they
	 * stay null until then.
	 */
	private static String openId = null;
	private static String openKey = null;
	private static String pf = null;
	private static String pfKey = null;
	private static String payToken = null;
	/**
	 * Multiplier from price units to the recharge amount; price 6, no balance used and ratio 10
	 * give "60".
	 */
	private static int ratio = 0;
	
	public LocalBroadcastManager lbm;
	
	private ProgressDialog progressDialog = null;

	/**
	 * Set by pay and read by payInternal and the balance dialogs; chargeWhenPaySuccess clears it,
	 * and a new pay before the chain ends replaces it.
	 */
	private PayParams payData;

    private YSDK() {
    }
    
    public static YSDK getInstance(){
    	if ( instance == null){
    		instance = new YSDK();
       }
    	return instance;
    }
    
    /**
     * Must run before any payment, because reqCharge and payInternal read only these static
     * fields.
     */
    private void parseSDKParams(SDKParams params){
		fixedPay = params.getBoolean("WG_FIXEDPAY");
		coinIconName = params.getString("WG_COIN_ICON_NAME");
		multiServers = params.getBoolean("WG_MULTI_SERVERS");
		
		payUrl = params.getString("WG_PAY_URL");	//支付请求地址
		queryUrl = params.getString("WG_QUERY_URL");	//余额查询地址
		
		ratio = params.getInt("WG_RATIO");
    }
    
    //初始化SDK
    public void initSDK(Activity activity , SDKParams params){
    	parseSDKParams(params);
    	context = U8SDK.getInstance().getContext();
    	lbm = LocalBroadcastManager.getInstance(U8SDK.getInstance().getContext());
    	
    	// Each override calls super first, then hands the event to YSDKApi with the U8SDK
    	// activity.
    	U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
			public void onCreate(){
				super.onCreate();
				if(state == SDKState.StateDefault){
					Log.e("TAG", "OnCreate");
				}
			}
			
			public void onStop(){
				super.onStop();
				Log.e("TAG", "onStop");
				YSDKApi.onStop(U8SDK.getInstance().getContext());
			}
			
			public void onResume(){
				super.onResume();
				Log.e("TAG", "onResume");
				YSDKApi.onResume(U8SDK.getInstance().getContext());
			}
			
			public void onRestart(){
				super.onRestart();
				Log.e("TAG", "onRestart");
				YSDKApi.onRestart(U8SDK.getInstance().getContext());
			}
			
			public void onPause(){
				super.onPause();
				Log.e("TAG", "onPause");
				YSDKApi.onPause(U8SDK.getInstance().getContext());
			}
			
			public void  onNewIntent(Intent newIntent){
				super.onNewIntent(newIntent);
				Log.e("TAG", "onNewIntent");
				YSDKApi.handleIntent(newIntent);
			}
			
			public void onDestroy(){
				super.onDestroy();
				Log.e("TAG", "onDestroy");
				YSDKApi.onDestroy(U8SDK.getInstance().getContext());
			}
			
			// Forwards every result so YSDK can finish flows it started through other activities.
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				Log.e("YSDK", "requestCode === " + requestCode + ", resultCode === " + resultCode);
				super.onActivityResult(requestCode, resultCode, data);
				
				YSDKApi.onActivityResult(requestCode, resultCode, data);
			}
		});
    	
    	// onCreate must come before handleIntent, and both before the listeners are set, so the
    	// launch intent is handled first.
    	YSDKApi.onCreate(U8SDK.getInstance().getContext());
    	
		//首先调用handleIntent处理好拉起信息，才方便后续的处理。
		YSDKApi.handleIntent(U8SDK.getInstance().getContext().getIntent());
    	YSDKApi.setUserListener(new YSDKCallback());
    	YSDKApi.setBuglyListener(new YSDKCallback());
    	Log.e(TAG, "context1:" + context.getClass());

    	// Marked inited straight away, without waiting for any callback, and then reported with
    	// code 1.
    	state = SDKState.StateInited;
    	
    	Log.e("TAG YSDK", "YSDK init");
    	
    	U8SDK.getInstance().onResult(1, "init suc");
    	
    }
    
    //根据登录记录获取当前登录的平台
    public ePlatform getPlatform() {
		// A flag of 0 means the record is valid; otherwise the result is ePlatform.None, which
		// reqCharge treats as account type 0.
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		return ret.flag == 0 ? ePlatform.getEnum(ret.platform) : ePlatform.None;
    }
    
    // 登出账户
    public void logout() {
    	// Going back to Inited makes isLogined false, and letUserLogin reports nothing until login
    	// sets StateLogin again.
    	state = SDKState.StateInited;
    	Log.e("YSDK", "logout......");
    	YSDKApi.logout();
    }
    
    // 提交游戏角色数据
    public void submitExtendData( final UserExtraData extraData){
        extraData.getDataType();
    }
    
    //自定义额外数据，如 V+，论坛等
    public void customExtraData(String data) {
    	// Only "V+" and "bbs" are recognised; any other string is ignored, and the feature calls
    	// run on the main thread.
    	if(data.equals("V+")){
    		USDK.getInstance().runOnMainThread(new Runnable() {
				
				@Override
				public void run() {
					Log.d("customExtraData:","vplayer");
		    		ImmersiveIconApi.getInstance().performFeature("vplayer");
				}
			});
    	}else if(data.equals("bbs")){
    		USDK.getInstance().runOnMainThread(new Runnable() {
				
				@Override
				public void run() {
					Log.d("customExtraData:","bbs");
		    		ImmersiveIconApi.getInstance().performFeature("bbs");
				}
			});
    	}
    }
    
    
    //把登录结果（账号类型、openid）拼接为JSON字符串
    private String encodeLoginResult(int accountType, String openId){
    	// Gives, for example, {"accountType":0,"openId":"...","sdkType":"YSDK"}; a put failure is
    	// only logged and the object is returned without that key.
    	final JSONObject jsonResult = new JSONObject();
    	try {
    		jsonResult.put("accountType", accountType);
    		jsonResult.put("openId", openId);
    		jsonResult.put("sdkType", "YSDK");
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	return jsonResult.toString();
    }
    
    //调用登陆时，首先确认当前网络状态，再确认是否存在登录态，不存在再去拉起登录方式选择界面
    public void login(){
    	//首先检测网络是否正常,并告知用户
    	if(!SDKTools.isNetworkAvailable(U8SDK.getInstance().getContext())){
    		// With no network, code 0 is reported and state is left unchanged.
    		U8SDK.getInstance().onResult(0, "The network now is unavailable");
    	}else{
    		Log.e("TAG YSDK", "YSDK login");
    		// State becomes StateLogin before letUserLogin so that its posted runnable reports the
    		// result.
    		if(isAutoLogin()){
    			state = SDKState.StateLogin;
    			//存在登录态，直接使用登录记录登录
    	    	letUserLogin();

    			Log.e("TAG YSDK", "YSDK login222");
    		}else{
    			//不存在登录态，弹出QQ/WX登录方式选择界面
    			state = SDKState.StateLogin;
    			// State is already StateLogin, so a later letUserLogin from the chosen login path
    			// will report.
    			Intent intent = new Intent(U8SDK.getInstance().getContext(),
						ChooseLoginTypeActivity.class);
				U8SDK.getInstance().getContext().startActivity(intent);
    		}
    	}
    }
    
    public void login(int loginType){
    	Log.e("YSDK USDK", "loginType ==== " + loginType);
		// Login types other than LOGIN_TYPE_QQ and LOGIN_TYPE_WX are ignored.
		switch (loginType) {
		case LOGIN_TYPE_QQ:
			if(bQQLogined){
				letUserLogin();
			}else{
				YSDKApi.login(ePlatform.QQ);
			}
			break;
		case LOGIN_TYPE_WX:
			if(bWXLogined){
				letUserLogin();
			}else{
				YSDKApi.login(ePlatform.WX);
			}
			break;
		}
    }
    
    private boolean isAutoLogin(){
    	//通过有没有记录登录态来判断
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		Log.e("TAG YSDK","YSDKApi.getLoginRecord(ret):"+YSDKApi.getLoginRecord(ret));
		// An empty access token in the stored record means there is no reusable login.
		return !ret.getAccessToken().isEmpty();
    }
    
    public void showDiffLogin(){
		AlertDialog.Builder builder = new AlertDialog.Builder(U8SDK.getInstance().getContext());
		builder.setTitle("异账号提示");
		builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");
		// The positive button keeps the local account (switchUser(false)) and the neutral one
		// switches to the launched account (true); when switchUser returns false, U8SDK.onLogout
		// is called.
		builder.setPositiveButton("本地账号", new DialogInterface.OnClickListener() { 
        	public void onClick(DialogInterface dialog, int whichButton) { 
				Toast.makeText(U8SDK.getInstance().getContext(), "选择使用本地账号", Toast.LENGTH_LONG).show();
				if(!YSDKApi.switchUser(false)){
					U8SDK.getInstance().onLogout();
		        }
        	}
		});
		builder.setNeutralButton("拉起账号", new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) { 
				Toast.makeText(U8SDK.getInstance().getContext(), "选择使用拉起账号", Toast.LENGTH_LONG).show();
				if(!YSDKApi.switchUser(true)){
					U8SDK.getInstance().onLogout();
		        }
            }
        });
		builder.show();
    }
    
    public void letUserLogin(){
    	//读取登录记录，保存支付所需的openid/openkey等数据，并回调登录结果
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				UserLoginRet ret = new UserLoginRet();
				YSDKApi.getLoginRecord(ret);
				Log.d("U8SDK", "flag: " + ret.flag);
				Log.d("U8SDK", "platform: " + ret.platform);
				// A non-zero ret calls logout, which resets state, so no login result is reported.
				if(ret.ret != 0) {
					Log.d("U8SDK", "UserLogin error!!!");
					logout();
				}else{
					openId = ret.open_id;
					int accountType = -1;
					// Platform 1 gives account type 0 with the pay token as openKey, and platform
					// 2 gives type 1 with the access token; any other value keeps type -1 and
					// leaves openKey from the last login.
					if(ret.platform == 1){
						accountType = 0;
						openKey = ret.getPayToken();
	            	}else if(ret.platform == 2){
	            		accountType = 1;
	            		openKey = ret.getAccessToken();
	            	}
					pf = ret.pf;
					pfKey = ret.pf_key;
					payToken = ret.getPayToken();
					Log.e("U8SDK", "flag: " + ret.open_id);
					// Reports only during a login in progress, then moves to StateLogined so a
					// repeat call updates the cached keys without reporting twice.
					if(state == SDKState.StateLogin){
						Log.e("U8SDK", "flag: 2222");
						String result = encodeLoginResult(accountType ,ret.open_id);
						U8SDK.getInstance().onLoginResult(result);
						U8SDK.getInstance().onResult(4, ret.open_id);
						Log.d("U8SDK", "flag: " + ret.flag);
						state = SDKState.StateLogined;
					}
				}
			}
		});
    }
    
    // 预留接口，当前为空实现
    public void loginUSDKResponse(String OpenID){
    }

    public void pay(PayParams data){
        payData = data;
        QueryBalanceTask queryTask = new QueryBalanceTask(true);
		// "1" is the query opType, which makes reqCharge use queryUrl.
		queryTask.execute("1", payData.getOrderID(), multiServers ? payData.getServerId() : "1");
    }
    
	public void payInternal(final int balance){
		//需要在主线程拉起充值窗口
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				try {
					String zoneID = "1";
					if(multiServers){
						zoneID = payData.getServerId();
					}
					// The balance is subtracted before scaling: price 30, balance 10 and ratio 10
					// give "200".
					String savedValue = String.valueOf((payData.getPrice() - balance) * ratio);
					boolean isCanChange = !fixedPay;
					int resID = ResourceHelper.getIdentifier(U8SDK.getInstance().getContext(), "R.drawable." + coinIconName);
					// If the icon resource is missing, the bitmap calls fail; the catch below then
					// reports code 11, as no recharge window opens.
					Bitmap bmp = BitmapFactory.decodeResource(U8SDK.getInstance().getContext().getResources(), resID);//通过BitmapFactory对象读取资源  
					ByteArrayOutputStream baos = new ByteArrayOutputStream();//节点流，在内存中开辟数组，便于存储写入的数据  
					bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);//写入  
					byte[] resData = baos.toByteArray();//将所有写入的内容转化为字节数组，返回  
					
					YSDKApi.recharge(zoneID, savedValue, isCanChange, resData, payData.getOrderID(), new YSDKCallback());
				} catch (Exception e) {
					e.printStackTrace();
					U8SDK.getInstance().onResult(11, "pay fail");
				}
			}
		});
	}
	
	public void chargeWhenPaySuccess(){
		if(payData == null){
			Log.e("U8SDK", "the payData is null");
		
		}else{
			// opType "2" uses payUrl. payData is cleared right after the start, so a second call
			// only logs.
			PayReqTask payReqTask = new PayReqTask(true);
			payReqTask.execute("2", payData.getOrderID(), multiServers?payData.getServerId() : "1");
			payData = null;
		}
	}

	private String reqCharge(int opType, String orderID, String serverID){
		String response = "";
		// Both query and charge require payUrl; without it null is returned, and if the request
		// throws, the empty string is returned.
		if(payUrl != null &&!TextUtils.isEmpty(payUrl)){
			try{
				ePlatform platform = getPlatform();
				int accountType = 0;
				// Account type is 1 for WX and 0 otherwise, and only type 0 sends the cached pay
				// token.
				if(platform == ePlatform.WX){
					accountType = 1;
				}
				
				String url = payUrl;
				if(opType == 1){
					url = queryUrl;
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("opType", String.valueOf(opType));
				params.put("channelID", String.valueOf(U8SDK.getInstance().getCurrChannel()));
				params.put("userID", String.valueOf(U8SDK.getInstance().getUToken().getUserID()));
				params.put("accountType", String.valueOf(accountType));
				params.put("openID", openId);
				params.put("openKey", openKey);
				params.put("pf", pf);
				params.put("sdk", "ysdk");
				params.put("pfkey", pfKey);
				params.put("zoneid", serverID);
				params.put("pay_token", accountType == 0 ? payToken : "");
				params.put("orderID", orderID);
				
				response = U8HttpUtils.httpGet(url, params);
				Log.d("U8SDK", "the pay req to u8server response : " + response);
			}catch(Exception e){
				e.printStackTrace();
			}
	
		}else{
			Log.d("U8SDK", "the pay url is null");
			response = null;
		}
		return response;
	}
    
	private void showProgressDialog(String msg) {
		// Only one dialog exists at a time; a call while one is showing is ignored, message
		// included. It cannot be cancelled, so only hideProgressDialog closes it.
		if(progressDialog == null) {
			progressDialog = new ProgressDialog(U8SDK.getInstance().getContext());
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(msg);	    
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				public void onCancel(DialogInterface dialog){
		    	}

			});
			progressDialog.show();
		}
	}

	private void hideProgressDialog(){
		if(progressDialog != null){
			progressDialog.dismiss();
			// Cleared so the next showProgressDialog builds a fresh dialog.
			progressDialog = null;
		}
	}

	
    class QueryBalanceTask extends AsyncTask<String, Void, String> {
		boolean isShowTip = false;
    	public QueryBalanceTask(boolean isShowTip) {
    		this.isShowTip = isShowTip;
		}

		@Override
		protected String doInBackground(String... params) {
			String opType = params[0];	//查询
			String orderID = params[1];
			String zoneID = params[2];
			
			// The string opType is parsed back to an int; "1" selects queryUrl in reqCharge.
			return reqCharge(Integer.parseInt(opType), orderID, zoneID);
		}

		@Override
    	protected void onPreExecute() {
    		if(isShowTip){
    			U8SDK.getInstance().runOnMainThread(new Runnable() {
    				public void run() {
    					showProgressDialog("正在查询余额，请稍后...");
    				}
    			});
    		}
    	}

    	@Override
    	protected void onPostExecute(final String result) {
    		U8SDK.getInstance().runOnMainThread(new Runnable() {
				
				@Override
				public void run() {
					hideProgressDialog();
				}
			});

    		try {
    			Log.e("YSDK ============= ", "result ==== " + result);
				// A body that is not JSON, a missing key, or no answer (null without a pay
				// address) lands in the catch below and falls back to a full-price recharge.
				JSONObject json = new JSONObject(result == null ? "" : result);
				int state = json.getInt("state");

				if(state == 1) {
					//1成功
					final int balance = json.getInt("money");
					// With tips off or no positive balance, the full price is recharged.
					if(!isShowTip || balance <= 0) {
						Log.d("YSDK", "the query result is " + result + " and balance == "  + balance);
						payInternal(0);
					}else{
						// Integer division by 100 turns money 550 into 5, which is compared with
						// the price.
						final int leftYuan = balance / 100;
						// When the balance covers the price, confirming settles through
						// chargeWhenPaySuccess without a recharge window; cancelling reports
						// code 11 and leaves payData set.
						if(leftYuan >= payData.getPrice()) {
							U8SDK.getInstance().runOnMainThread(new Runnable() {
								public void run() {
									AlertDialog.Builder builder = new AlertDialog.Builder(U8SDK.getInstance().getContext());
									builder.setTitle("购买确认");
									builder.setMessage("您上次充值的"+leftYuan+"元余额未使用，是否使用该余额支付？");
									builder.setCancelable(true);
									builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											chargeWhenPaySuccess();
										}
									});
									builder.setNeutralButton("取  消", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
										}
									});
									builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
										public void onCancel(DialogInterface dialog) {
											U8SDK.getInstance().onResult(11, "pay fail");
										}
									});
									builder.show();
								}
							});
						}else {
							// When the balance is short, confirming recharges the difference:
							// price 6, money 300 and ratio 10 give leftYuan 3 and an amount of
							// "30".
							U8SDK.getInstance().runOnMainThread(new Runnable() {
								public void run() {
									AlertDialog.Builder builder = new AlertDialog.Builder(U8SDK.getInstance().getContext());
									builder.setTitle("购买确认");
									builder.setMessage("您上次充值的"+leftYuan+"元余额未使用，是否使用这部分余额？");
									builder.setCancelable(true);
									builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Log.e("YSDK --- ", "balance ===== " + balance);
											Log.e("YSDK --- ", "pay  ===== " + ((payData.getPrice() * ratio) - balance));
											payInternal(leftYuan);
										}
									});
									builder.setNeutralButton("取  消", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
										}
									});
									builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
										public void onCancel(DialogInterface dialog) {
											U8SDK.getInstance().onResult(11, "pay fail");
										}
									});
									builder.show();
								}
							});
						}
					}
				}else{
					// Any state other than 1 recharges the full price.
					payInternal(0);
				}

			} catch (JSONException e) {

				e.printStackTrace();
				payInternal(0);
			} 
    	}
    }
    
    class PayReqTask extends AsyncTask<String, Void, String> {
    	private boolean showTip = false;

    	public PayReqTask(boolean showTip) {
			this.showTip = showTip;
		}

    	@Override
    	protected void onPreExecute() {
    		if(this.showTip){
    			U8SDK.getInstance().runOnMainThread(new Runnable() {
					public void run() {
						showProgressDialog("正在处理,请稍候...");
					}
				});
    		}

    	}

    	@Override
    	protected String doInBackground(String... args) {
    		String opType = args[0];
    		String orderID = args[1];
    		String zoneID = args[2];

    		return reqCharge(Integer.parseInt(opType), orderID, zoneID);
    	}

    	@Override
    	protected void onPostExecute(final String result) {
    		// Results are reported only when showTip is true. Only a body of exactly "1" counts as
    		// success; null, empty or anything else reports code 11.
    		if(this.showTip){
    			U8SDK.getInstance().runOnMainThread(new Runnable() {
    				public void run() {
    					hideProgressDialog();
    					if ("1".equals(result)){
    						U8SDK.getInstance().onResult(10, "pay success");
    						showTip("支付成功");
    					}else{
    						U8SDK.getInstance().onResult(11, "pay fail");
    						showTip("交易失败。请重新点击对应档位恢复交易。恢复交易不会再次扣费。");
    					}
    				}
    			});
    		}
    	}
    }
	/**
	 * Posts the toast to the main thread, so callers on any thread can use it.
	 */
	private void showTip(final String tip){
		
		U8SDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(U8SDK.getInstance().getContext(), tip, Toast.LENGTH_SHORT).show();
			}
		});

	}
	
	public void showAccount(){
		// Always queries the QQ platform, whatever account is logged in.
		YSDKApi.queryUserInfo(ePlatform.QQ);
	}

	/**
	 * Sends a local broadcast whose action is the package name, with the text in the "Result"
	 * extra; nothing is sent before initSDK sets lbm.
	 */
	public void sendResult(String result){
		if(lbm != null){
			Intent sendResult = new Intent(U8SDK.getInstance().getContext().getPackageName());
			sendResult.putExtra("Result", result);
			Log.d("YSDK", "send: " + result);
			lbm.sendBroadcast(sendResult);
		}
	}
	
	public boolean isInited() {
        // StateLogin and StateLogined also count as inited because of the ordinal comparison.
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }

    public boolean isLogined(){
        return state.ordinal() >= SDKState.StateLogined.ordinal();
    }

}
