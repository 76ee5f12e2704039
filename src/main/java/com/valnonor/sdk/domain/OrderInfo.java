/*
 * Holds one order as the game passes it in: role id, server id, product name, product description,
 * an attach value and the price, all as strings. The constructor sets each field once, and getters
 * only read them, so the class gives no way to change an order after it is created.
 */
package com.valnonor.sdk.domain;

/**
 * 游戏下单信息
 */
public class OrderInfo {
	private String roleId;
	private String serverId;
	private String productName;
	private String productDesc;
	private String attach;
	private String price;

	public OrderInfo(String roleId, String serverId, String productName, String productDesc, String attach, String price) {
		this.roleId = roleId;
		this.serverId = serverId;
		this.productName = productName;
		this.productDesc = productDesc;
		this.attach = attach;
		this.price = price;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getServerId() {
		return serverId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getAttach() {
		return attach;
	}

	public String getPrice() {
		return price;
	}
}
