package com.valnonor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valnonor.sdk.ui.LoginActivity;
import com.valnonor.sdk.util.MResource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends SdkTestBase {

	@Test
	public void managerReadsManifestAndDeviceAndOpensLoginForm() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		ValnonorSDKManager.getInstance(game).showLogin(game, true, null);
		waitFor(() -> "400-800-1234".equals(ValnonorSDKAppService.service_tel));
		assertEquals("1001", ValnonorSDKAppService.appid);
		assertEquals("2002", ValnonorSDKAppService.gameid);
		assertEquals("default_agent", ValnonorSDKAppService.agentid);
		assertNotNull(ValnonorSDKAppService.dm.imeil);
		assertEquals("800012345", ValnonorSDKAppService.service_qq);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("isShowQuikLogin", false));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		View form = login.findViewById(MResource.getIdByName(login, "id", "rl_login"));
		assertEquals(View.VISIBLE, form.getVisibility());
	}
}
