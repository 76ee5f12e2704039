/*
 * Encodes a string as NO_WRAP Base64 of its UTF-8 bytes XORed with a repeating key, and decode
 * reverses the same steps. decode logs any failure and returns null.
 */
package com.valnonor.sdk.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 与平台约定的加解密：UTF-8字节与密钥异或后Base64
 */
public class Encrypt {
	private static final byte[] KEY = "valnonor".getBytes();

	public static String encode(String str) {
		try {
			return Base64.encodeToString(xor(str.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public static String decode(String str) {
		try {
			return new String(xor(Base64.decode(str, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			Logger.msg("解密失败:" + e.getMessage());
			return null;
		}
	}

	private static byte[] xor(byte[] data) {
		for (int i = 0; i < data.length; i++) {
			// The key index wraps with modulo, so with an 8-byte key, data byte 9 uses key byte 1.
			// The array is changed in place, and applying it twice restores the input.
			data[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
		}
		return data;
	}
}
