/*
 * Shows a notice in a dialog fragment. The text comes from the content argument, and the close
 * button calls back to whoever set the listener.
 */
package com.valnonor.sdk.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnonor.sdk.util.MResource;

/**
 * 公告栏
 */
public class NoticeBoardFragment extends DialogFragment {
	private ClickListenerInterface clickListenerInterface;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "valnonor_notice_board"), container, false);
		TextView tv_notice_content = (TextView) view.findViewById(MResource.getIdByName(getActivity(), "id", "tv_notice_content"));
		// An arguments bundle must be set before the fragment is shown. If it has no content key,
		// getString returns null and the text view shows nothing.
		tv_notice_content.setText(getArguments().getString("content"));
		view.findViewById(MResource.getIdByName(getActivity(), "id", "btn_notice_close")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fragment does not dismiss itself. setClicklistener must be called before the
				// button is pressed, and the callback decides whether to close.
				clickListenerInterface.doCancel();
			}
		});
		return view;
	}

	public interface ClickListenerInterface {
		public void doCancel();
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}
}
