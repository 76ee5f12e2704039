/*
 * Dialog that either lists an account and password with bind, no-longer and ignore buttons, or
 * shows a notice text with a close icon and an enter button. The layout is inflated in onCreate,
 * which runs when the dialog is first shown, and type picks the visible panel. Click handling
 * forwards each tap to the ClickListenerInterface given through setClicklistener.
 */
package com.valnonor.sdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnonor.sdk.util.MResource;

public class RegisterDialog extends AlertDialog {

	private Context context;
	private RelativeLayout dialog_rl_notice;
	private RelativeLayout dialog_rl_binding;
	/**
	 * In the binding panel this is shown as the account; in the notice panel it is the whole
	 * message text.
	 */
	private String count;
	private String pwd;
	private ClickListenerInterface clickListenerInterface;
	private int type = 1; // 1 显示绑定引导弹框，其他值显示提示弹框

	/**
	 * Protected, so only this package or subclasses create it; the values are only stored here and
	 * are read when onCreate builds the view.
	 */
	protected RegisterDialog(Context context, String count, String pwd, int type) {
		super(context);
		this.context = context;
		this.count = count;
		this.pwd = pwd;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(MResource.getIdByName(context, "layout", "valnonor_register_dialog"), null);
		setContentView(view);

		dialog_rl_notice = (RelativeLayout) view.findViewById(MResource.getIdByName(context, "id", "dialog_rl_notice"));
		dialog_rl_binding = (RelativeLayout) view.findViewById(MResource.getIdByName(context, "id", "dialog_rl_binding"));

		// Any type other than 1, including 0 or a negative value, selects the notice panel.
		if (type == 1) {
			dialog_rl_binding.setVisibility(View.VISIBLE);
			dialog_rl_notice.setVisibility(View.GONE);
			TextView tv_count = (TextView) view.findViewById(MResource.getIdByName(context, "id", "dialog_tv_count"));
			TextView tv_pwd = (TextView) view.findViewById(MResource.getIdByName(context, "id", "dialog_tv_pwd"));
			Button dialog_btn = (Button) view.findViewById(MResource.getIdByName(context, "id", "dialog_btn_nolonger"));
			Button dialog_cancel = (Button) view.findViewById(MResource.getIdByName(context, "id", "dialog_btn_ignore"));
			Button dialog_bind = (Button) view.findViewById(MResource.getIdByName(context, "id", "dialog_btn_bind"));
			tv_count.setText("账号：" + count);
			tv_pwd.setText("密码：" + pwd);
			dialog_btn.setOnClickListener(new clickListener());
			dialog_cancel.setOnClickListener(new clickListener());
			dialog_bind.setOnClickListener(new clickListener());
		} else {
			dialog_rl_binding.setVisibility(View.GONE);
			dialog_rl_notice.setVisibility(View.VISIBLE);
			TextView textView = (TextView) view.findViewById(MResource.getIdByName(context, "id", "dialog_tv_text2"));
			textView.setText(count);
			ImageView dialog_xx = (ImageView) view.findViewById(MResource.getIdByName(context, "id", "dialog_xx"));
			dialog_xx.setOnClickListener(new clickListener());
			Button dialog_btn_enter = (Button) view.findViewById(MResource.getIdByName(context, "id", "dialog_btn_enter"));
			dialog_btn_enter.setOnClickListener(new clickListener());
		}
	}

	public interface ClickListenerInterface {

		// 绑定手机
		public void doBind();

		// 不绑定
		public void doConfirm();

		// 忽略
		public void doCancel();
	}

	private class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each button gets its own instance, but all instances behave alike because they
			// dispatch only on the clicked id and type; ids are resolved by name on every click.
			int id = v.getId();
			if (type == 1) {
				if (id == MResource.getIdByName(context, "id", "dialog_btn_bind")) {
					clickListenerInterface.doBind();
				}
				if (id == MResource.getIdByName(context, "id", "dialog_btn_nolonger")) {
					clickListenerInterface.doConfirm();
				}
				if (id == MResource.getIdByName(context, "id", "dialog_btn_ignore")) {
					clickListenerInterface.doCancel();
				}
			} else {
				// In the notice panel the close icon and the enter button both map to doCancel, so
				// doBind and doConfirm are never called there.
				if (id == MResource.getIdByName(context, "id", "dialog_xx")) {
					clickListenerInterface.doCancel();
				}
				if (id == MResource.getIdByName(context, "id", "dialog_btn_enter")) {
					clickListenerInterface.doCancel();
				}
			}

		}
	}

	/**
	 * clickListener calls this reference with no null check, so set it before the dialog is shown.
	 */
	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

}
