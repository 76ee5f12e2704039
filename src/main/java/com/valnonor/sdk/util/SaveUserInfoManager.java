/*
 * Stores string key/value pairs in a shared-preferences file named "data", passing every key and
 * value through Encrypt.encode on write and Encrypt.decode on read. All state is static, so every
 * caller shares one preferences object and one editor. getInstance must run before save, remove,
 * get or getAll, since those use the editor and preferences it sets up.
 */
package com.valnonor.sdk.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class SaveUserInfoManager {
	private static SharedPreferences mySharedPreferences;
	private static SaveUserInfoManager saveUserInfoUtil;
	private static Context context;
	private static SharedPreferences.Editor editor;

	private SaveUserInfoManager() {
	}

	/**
	 * Each call stores the application context and re-runs initSharedPreferences, replacing the
	 * shared preferences object and editor even when the instance already exists.
	 */
	public static SaveUserInfoManager getInstance(Context context) {
		SaveUserInfoManager.context=context.getApplicationContext();
		if (saveUserInfoUtil == null) {
			saveUserInfoUtil = new SaveUserInfoManager();
		}
		initSharedPreferences(context);
		return saveUserInfoUtil;
	}

	private static void initSharedPreferences(Context context) {
		Logger.msg("初始化数据目录");
		try {
			// Temporarily redirect the preferences directory to the app's private files directory
			Field field = ContextWrapper.class.getDeclaredField("mBase");
			field.setAccessible(true);
			Object obj = field.get(context);
			// Reads the base context's preferences-directory field so its original value can be
			// put back once the file has been opened.
			field = obj.getClass().getDeclaredField("mPreferencesDir");
			field.setAccessible(true);
			Object preferencesDir = field.get(obj);
			File file = new File(context.getFilesDir().getPath()
					+ File.separator + getPackageName(context) + File.separator+ "data");
			if (!file.exists()) {
				file.mkdirs();
			}
			// Pointing that field at filesDir/packageName/data makes the next getSharedPreferences
			// call resolve "data" there; restoring the old value right after keeps other
			// preference lookups on this context in their usual place.
			field.set(obj, file);
			mySharedPreferences = context.getSharedPreferences("data", Context.MODE_MULTI_PROCESS);
			editor = mySharedPreferences.edit();
			field.set(obj, preferencesDir);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Fallback for a failed reflective lookup when no editor exists yet: the same file name is
		// opened in the normal preferences directory. If an editor remains from an earlier call,
		// that one is kept.
		if (editor == null) {
			mySharedPreferences = context.getSharedPreferences("data", Context.MODE_MULTI_PROCESS);
			editor = mySharedPreferences.edit();
		}
	}

	public void save(String key, String jsonStr) {
		// Removal and write are committed separately, giving two synchronous disk writes per save.
		editor.remove(Encrypt.encode(key)).commit();
		editor.putString(Encrypt.encode(key), Encrypt.encode(jsonStr)).commit();
	}
	public void remove(String key) {
		editor.remove(Encrypt.encode(key)).commit();
	}
	public String get(String key) {
		String jsonStr = mySharedPreferences.getString(Encrypt.encode(key), "");
		// A missing key returns "" without decoding; the check is on the stored encoded text.
		if (jsonStr.equals("")){
			return "";
		}else {
			return Encrypt.decode(jsonStr);
		}
	}
	public Map<String,String> getAll(){
		// The unchecked cast assumes every stored value is a String; both keys and values are
		// decoded, so the result is keyed by plain keys, and an empty file yields an empty map.
		Map<String,String> map=(Map<String, String>) mySharedPreferences.getAll();
		Map<String,String> mapResult=new HashMap<String, String>();
		if (map!=null&&map.size()>0) {
			for (String key : map.keySet()) {
				mapResult.put(Encrypt.decode(key),Encrypt.decode(map.get(key)));
			}
		}
		return mapResult;
	}

	/**
	 * A null context raises IllegalArgumentException here; the result names the redirected
	 * preferences directory.
	 */
	public static String getPackageName(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("Should not be null");
		}
		return context.getPackageName();
	}
}
