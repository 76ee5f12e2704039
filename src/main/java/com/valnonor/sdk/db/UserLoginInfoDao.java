/*
 * Keeps the accounts used on this device in a SQLite table, with one row per username. One helper,
 * bound to the application context, is shared through getInstance. Callers save, check, delete and
 * list accounts by name, and the list comes back newest first.
 */
package com.valnonor.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valnonor.sdk.domain.ValnonorUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的登录账号
 */
public class UserLoginInfoDao extends SQLiteOpenHelper {
	private static UserLoginInfoDao instance;

	private UserLoginInfoDao(Context context) {
		super(context, "valnonor_userlogin.db", null, 1);
	}

	public static synchronized UserLoginInfoDao getInstance(Context context) {
		if (instance == null) {
			// Using the application context keeps the singleton from holding on to the activity
			// that first asked for it.
			instance = new UserLoginInfoDao(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The unique constraint allows only one row per username.
		db.execSQL("create table userlogin (_id integer primary key autoincrement, username text unique, password text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void saveUserLoginInfo(String username, String password) {
		ContentValues values = new ContentValues();
		values.put("username", username);
		values.put("password", password);
		// SQLiteDatabase.insert returns -1 instead of throwing when a row breaks the unique
		// username rule. Saving an existing name therefore leaves its stored password as it was.
		getWritableDatabase().insert("userlogin", null, values);
	}

	public boolean findUserLoginInfoByName(String username) {
		Cursor cursor = getReadableDatabase().query("userlogin", null, "username=?", new String[]{username}, null, null, null);
		// moveToFirst is true only when at least one row matched. The cursor is closed before the
		// result is returned.
		boolean found = cursor.moveToFirst();
		cursor.close();
		return found;
	}

	public void deleteUserLoginByName(String username) {
		getWritableDatabase().delete("userlogin", "username=?", new String[]{username});
	}

	// 最近登录的账号在前
	public List<ValnonorUserInfo> getUserLoginInfo() {
		List<ValnonorUserInfo> list = new ArrayList<ValnonorUserInfo>();
		// Ordering by _id descending puts the most recently inserted row first. A repeated save
		// inserts nothing, so that account keeps its original position.
		Cursor cursor = getReadableDatabase().query("userlogin", new String[]{"username", "password"}, null, null, null, null, "_id desc");
		while (cursor.moveToNext()) {
			ValnonorUserInfo info = new ValnonorUserInfo();
			info.username = cursor.getString(0);
			info.password = cursor.getString(1);
			list.add(info);
		}
		cursor.close();
		return list;
	}
}
