package com.valnonor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import com.valnonor.sdk.ui.LoginActivity;
import com.valnonor.sdk.util.Encrypt;
import com.valnonor.sdk.util.SaveUserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StoresTest extends SdkTestBase {

	@Test
	public void userInfoStoreKeepsEncryptedEntriesInTheAppsPrivateFiles() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SaveUserInfoManager store = SaveUserInfoManager.getInstance(activity);
		store.save("imei", "device-42");
		assertEquals("device-42", SaveUserInfoManager.getInstance(activity).get("imei"));
		assertEquals("device-42", store.getAll().get("imei"));
		assertFalse(new File(Environment.getExternalStorageDirectory(), activity.getPackageName()).exists());
		File file = new File(activity.getFilesDir(), activity.getPackageName() + "/data/data.xml");
		String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(xml.contains(Encrypt.encode("device-42")));
		assertFalse(xml.contains("device-42"));
		store.remove("imei");
		assertEquals("", store.get("imei"));
		activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("k", "v").commit();
		assertTrue(new File(activity.getDataDir(), "shared_prefs/config.xml").exists());
	}

	@Test
	public void userInfoStoreStillSavesWhenThePreferencesDirectoryIsOutOfReach() throws Exception {
		for (String name : new String[] {"mySharedPreferences", "editor"}) {
			Field field = SaveUserInfoManager.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SaveUserInfoManager store = SaveUserInfoManager.getInstance(new ContextWrapper(activity));
		store.save("imei", "device-43");
		assertEquals("device-43", store.get("imei"));
	}

	@Test
	public void savedImeiIsTheDeviceTheLoginScreenSends() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		SaveUserInfoManager.getInstance(game).save("imei", "device-42");
		LoginActivity login = openLogin(new GameListener());
		click(login, "iv_login_visitor");
		waitFor(login::isFinishing);
		assertTrue(platform.guests.containsKey("device-42"));
	}
}
