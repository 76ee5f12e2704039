/*
 * TrumpetActivity.choose fills both fields before passing this to loginSuccess.
 */
package com.valnonor.sdk.domain;

/**
 * 登录成功回调给游戏的信息
 */
public class LogincallBack {
	public String username;
	public String trumpetusername;
}
