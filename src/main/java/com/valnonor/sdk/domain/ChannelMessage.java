/*
 * Holds one payment channel exactly as given to the constructor: a numeric paytype plus name, icon
 * and description text.
 */
package com.valnonor.sdk.domain;

/**
 * 支付渠道
 */
public class ChannelMessage {
	public int paytype;
	public String name;
	public String icon;
	public String desc;

	public ChannelMessage(int paytype, String name, String icon, String desc) {
		this.paytype = paytype;
		this.name = name;
		this.icon = icon;
		this.desc = desc;
	}
}
