/*
 * Holds one voucher entry as read-only strings. ResultCode.parseDeductionJson fills the private
 * fields by name through Gson, since the class has no setters or constructor.
 */
package com.valnonor.sdk.domain;

/**
 * 代金券
 */
public class DeductionInfo {
	private String gamename;
	private String coupon_money;
	private String pay_money;
	private String av_time;
	private String av;

	public String getGamename() {
		return gamename;
	}

	public String getCoupon_money() {
		return coupon_money;
	}

	public String getPay_money() {
		return pay_money;
	}

	public String getAv_time() {
		return av_time;
	}

	public String getAv() {
		return av;
	}
}
