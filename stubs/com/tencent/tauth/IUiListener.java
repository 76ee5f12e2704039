/* Stand-in for Tencent's QQ SDK (see Tencent.java): the listener of an authorization. */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
