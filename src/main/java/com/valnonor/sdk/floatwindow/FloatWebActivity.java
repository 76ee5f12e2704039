/*
 * Shows a web page on a titled screen. The title and the URL both come from the starting intent's
 * extras, and the page runs with JavaScript enabled.
 */
package com.valnonor.sdk.floatwindow;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valnonor.sdk.util.MResource;

/**
 * 网页：忘记密码、用户协议、隐私协议
 */
public class FloatWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "valnonor_float_web"));
		TextView tv_web_title = (TextView) findViewById(MResource.getIdByName(this, "id", "tv_web_title"));
		tv_web_title.setText(getIntent().getStringExtra("title"));
		WebView wv_web = (WebView) findViewById(MResource.getIdByName(this, "id", "wv_web"));
		wv_web.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a separate browser.
		wv_web.setWebViewClient(new WebViewClient());
		wv_web.loadUrl(getIntent().getStringExtra("url"));
	}
}
