/*
 * Receives the WeChat SDK callback. A successful authorization passes its code to LoginActivity as
 * the "wx_code" extra; any other result shows a toast. The activity finishes in every case.
 */
package com.valnonor.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valnonor.sdk.ui.LoginActivity;
import com.valnonor.sdk.util.UConstants;

/**
 * 微信授权回调：微信只回调 应用包名.wxapi.WXEntryActivity，把授权码交回登录界面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// WX_APP_ID must be set before this activity starts. handleIntent delivers the result to
		// onReq or onResp on this activity.
		WXAPIFactory.createWXAPI(this, UConstants.WX_APP_ID, false).handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("wx_code", ((SendAuth.Resp) resp).code);
			// CLEAR_TOP together with SINGLE_TOP reuses an existing LoginActivity in the task and
			// removes the screens above it, so the code arrives through onNewIntent rather than in
			// a new login screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} else {
			// Only ERR_USER_CANCEL gets the cancel text. Other errors, and an OK response that is
			// not a SendAuth.Resp, show the failure text.
			Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消微信登录" : "微信授权失败", Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}
