package com.valnonor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.valnonor.sdk.ui.LoginActivity;
import com.valnonor.sdk.ui.UpdateDialog;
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

	@Test
	public void updateUrlShowsUpdateDialogWhoseButtonOpensTheUrl() throws Exception {
		platform.updateUrl = "http://api.game-platform.example/download/game.apk";
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		ValnonorSDKManager.getInstance(game);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(MResource.getIdByName(game, "id", "btn_update")).performClick();
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(platform.updateUrl, view.getDataString());
	}
}
