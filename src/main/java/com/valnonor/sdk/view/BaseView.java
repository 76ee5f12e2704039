/*
 * Base for screen parts that supply their own root view and handle clicks on it.
 */
package com.valnonor.sdk.view;

import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseView implements View.OnClickListener {
	protected LayoutInflater inflater;
	protected View content_view;

	public abstract View getContentView();
}
