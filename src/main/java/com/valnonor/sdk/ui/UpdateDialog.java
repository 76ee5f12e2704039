/*
 * Shows an AlertDialog whose content is a layout looked up by name through MResource, and passes
 * taps on its update button to the listener given to the constructor. The layout is inflated in
 * onCreate, so the button exists only once the dialog is shown.
 */
package com.valnonor.sdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.valnonor.sdk.util.MResource;

/**
 * 更新提示
 */
public class UpdateDialog extends AlertDialog {
	private Context context;
	private OnButtonClickListener listener;

	public UpdateDialog(Context context, OnButtonClickListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "valnonor_update_dialog"), null);
		setContentView(view);
		view.findViewById(MResource.getIdByName(context, "id", "btn_update")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called with no null check, so the constructor needs a non-null
				// one.
				listener.onClick();
			}
		});
	}

	public interface OnButtonClickListener {
		void onClick();
	}
}
