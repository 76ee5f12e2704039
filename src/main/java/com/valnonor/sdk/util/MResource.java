/*
 * Resolves resource ids at run time by type and name in the host app's package. getIdentifier
 * returns 0 when no such resource exists.
 */
package com.valnonor.sdk.util;

import android.content.Context;

/**
 * 按名称查找资源id，便于SDK以源码或资源包形式接入游戏
 */
public class MResource {

	public static int getIdByName(Context context, String className, String name) {
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return getIdByName(context, "layout", name);
	}
}
