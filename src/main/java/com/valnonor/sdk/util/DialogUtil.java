/*
 * Holds at most one shared ProgressDialog in a static field. Each showDialog first dismisses the
 * previous dialog, and the new one cannot be cancelled by the user, so code must call
 * dismissDialog. rotaAnimation builds a spinner for loading icons.
 */
package com.valnonor.sdk.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class DialogUtil {
	private static ProgressDialog dialog;

	public static void showDialog(Context context, String msg) {
		dismissDialog();
		dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.show();
	}

	public static boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public static void dismissDialog() {
		if (isShowing()) {
			dialog.dismiss();
		}
		// The field is cleared even when the dialog was not showing, so isShowing is false
		// afterwards.
		dialog = null;
	}

	// 加载图标旋转动画
	public static Animation rotaAnimation() {
		// Pivots at 0.5 of the view's own width and height, so the view spins about its center:
		// one full turn per 1000 ms, repeated forever at constant speed.
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		return rotate;
	}
}
