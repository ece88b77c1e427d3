/*
 * Lets the player pick QQ or WeChat when there is no stored login; a pick starts that login
 * through YSDK and closes the chooser.
 */
package com.u8.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.u8.sdk.utils.ResourceHelper;

public class ChooseLoginTypeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getIdentifier(this, "R.layout.ysdk_choose_login_type"));
		setLoginButton("R.id.ysdk_login_qq", YSDK.LOGIN_TYPE_QQ);
		setLoginButton("R.id.ysdk_login_wx", YSDK.LOGIN_TYPE_WX);
	}

	private void setLoginButton(String id, final int loginType) {
		findViewById(ResourceHelper.getIdentifier(this, id)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				YSDK.getInstance().login(loginType);
				finish();
			}
		});
	}
}
