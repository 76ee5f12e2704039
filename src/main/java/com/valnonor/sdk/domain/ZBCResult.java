package com.valnonor.sdk.domain;

/**
 * 平台充值返回：z 状态，b 提示信息，c 支付数据
 */
public class ZBCResult {
	public int z;
	public String b;
	public Object c;
}
