/*
 * Mirrors a payment-ways reply, with status a, message b and a typed list c. Each DataBean has
 * read-only name, yue and icon strings and a selected flag, which only setSelected changes after
 * the object is built.
 */
package com.valnonor.sdk.domain;

import java.util.List;

/**
 * 支付方式：a 状态，b 提示信息，c 支付方式列表
 */
public class PayWayResult {
	public int a;
	public String b;
	public List<DataBean> c;

	public static class DataBean {
		private String name;
		private String yue;
		private String icon;
		private boolean selected;

		public String getName() {
			return name;
		}

		public String getYue() {
			return yue;
		}

		public String getIcon() {
			return icon;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
