/*
 * Game-side callbacks; TrumpetActivity calls loginSuccess after a trumpet is chosen.
 */
package com.valnonor.sdk.domain;

public interface OnLoginListener {

	void loginSuccess(LogincallBack logincallBack);

	void loginError(LoginErrorMsg errorMsg);
}
