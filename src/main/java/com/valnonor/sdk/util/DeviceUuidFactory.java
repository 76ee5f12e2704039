/*
 * Keeps one random UUID per install in private SharedPreferences, creating and saving it on first
 * use, and hands it out through a lazily built singleton. getInstance is synchronized so that
 * concurrent first calls build one instance.
 */
package com.valnonor.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备唯一标识：首次生成后保存在本地，之后保持不变
 */
public class DeviceUuidFactory {
	private static DeviceUuidFactory instance;
	private final UUID uuid;

	private DeviceUuidFactory(Context context) {
		SharedPreferences sp = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
		String id = sp.getString("device_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes to disk synchronously, so the id is stored before the UUID is built
			// from it.
			sp.edit().putString("device_id", id).commit();
		}
		uuid = UUID.fromString(id);
	}

	public static synchronized DeviceUuidFactory getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceUuidFactory(context);
		}
		return instance;
	}

	public UUID getDeviceUuid() {
		return uuid;
	}
}
