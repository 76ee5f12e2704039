/*
 * Fills the whole screen with the view that PhoneBindingView builds for this activity, passing
 * null as its second argument.
 */
package com.valnonor.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.valnonor.sdk.view.PhoneBindingView;

/**
 * 游客绑定手机
 */
public class PhoneBindingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new PhoneBindingView(this, null).getContentView());
	}
}
