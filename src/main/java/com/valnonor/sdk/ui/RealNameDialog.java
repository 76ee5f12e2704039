/*
 * Builds a real-name form inside an AlertDialog from a layout looked up by name, with name and
 * ID-card fields and bind and cancel buttons. Both buttons only report to the listener. The dialog
 * neither checks the input nor closes itself, so the listener must be set before the dialog is
 * shown and must dismiss it when needed.
 */
package com.valnonor.sdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.valnonor.sdk.util.MResource;

/**
 * 实名认证弹框
 */
public class RealNameDialog extends AlertDialog {
	/**
	 * Kept so that onCreate can inflate the layout and look up ids by name.
	 */
	private Context context;
	private ClickListenerInterface clickListenerInterface;

	public RealNameDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is built in onCreate, which runs on the first show, so the fields do not exist
		// before then.
		View view = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "valnonor_realname_dialog"), null);
		setContentView(view);
		final EditText et_realname = (EditText) view.findViewById(MResource.getIdByName(context, "id", "et_realname"));
		final EditText et_idcard = (EditText) view.findViewById(MResource.getIdByName(context, "id", "et_idcard"));
		view.findViewById(MResource.getIdByName(context, "id", "btn_realname_bind")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both values are trimmed, so " A " reaches doBind as "A", and blank fields arrive
				// as empty strings.
				clickListenerInterface.doBind(et_realname.getText().toString().trim(), et_idcard.getText().toString().trim());
			}
		});
		view.findViewById(MResource.getIdByName(context, "id", "btn_realname_cancel")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickListenerInterface.doCancel();
			}
		});
	}

	public interface ClickListenerInterface {

		// 稍后认证
		public void doCancel();

		// 提交姓名与身份证号
		public void doBind(String username, String id);
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}
}
