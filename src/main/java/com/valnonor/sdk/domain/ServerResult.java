/*
 * Adds a list of server-opening entries to the a, b, c reply, and each entry exposes only its day
 * string.
 */
package com.valnonor.sdk.domain;

import java.util.List;

/**
 * 开服表
 */
public class ServerResult extends ABCResult {
	private List<ListsBean> lists;

	public List<ListsBean> getLists() {
		return lists;
	}

	public static class ListsBean {
		private String day;

		public String getDay() {
			return day;
		}
	}
}
