package com.valnonor.sdk.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.valnonor.sdk.util.MResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegisterDialogTest {
	private final List<String> clicks = new ArrayList<String>();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private RegisterDialog show(String count, String pwd, int type) {
		RegisterDialog dialog = new RegisterDialog(activity, count, pwd, type);
		dialog.setClicklistener(new RegisterDialog.ClickListenerInterface() {
			public void doBind() {
				clicks.add("bind");
			}

			public void doConfirm() {
				clicks.add("confirm");
			}

			public void doCancel() {
				clicks.add("cancel");
			}
		});
		dialog.show();
		return dialog;
	}

	private void click(RegisterDialog dialog, String id) {
		dialog.findViewById(MResource.getIdByName(activity, "id", id)).performClick();
	}

	private String text(RegisterDialog dialog, String id) {
		return ((TextView) dialog.findViewById(MResource.getIdByName(activity, "id", id))).getText().toString();
	}

	@Test
	public void bindingModeShowsAccountAndReachesEachChoice() {
		RegisterDialog dialog = show("vn123456", "abc123", 1);
		assertEquals("账号：vn123456", text(dialog, "dialog_tv_count"));
		assertEquals("密码：abc123", text(dialog, "dialog_tv_pwd"));
		click(dialog, "dialog_btn_bind");
		click(dialog, "dialog_btn_nolonger");
		click(dialog, "dialog_btn_ignore");
		assertEquals("[bind, confirm, cancel]", clicks.toString());
	}

	@Test
	public void noticeModeShowsTextAndBothButtonsCancel() {
		RegisterDialog dialog = show("请牢记您的账号", null, 2);
		assertEquals("请牢记您的账号", text(dialog, "dialog_tv_text2"));
		click(dialog, "dialog_xx");
		click(dialog, "dialog_btn_enter");
		assertEquals("[cancel, cancel]", clicks.toString());
	}
}
