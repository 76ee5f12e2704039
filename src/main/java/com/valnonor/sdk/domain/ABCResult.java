package com.valnonor.sdk.domain;

/**
 * 平台返回：a 状态，b 提示信息，c 数据
 */
public class ABCResult {
	public int a;
	public String b;
	public Object c;
}
