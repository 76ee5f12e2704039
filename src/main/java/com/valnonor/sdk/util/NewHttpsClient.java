/*
 * Builds a new Apache DefaultHttpClient on each call. Its routes come from the default
 * ProxySelector, so each request uses whatever proxy that selector returns for its URI.
 */
package com.valnonor.sdk.util;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

import java.net.ProxySelector;

public class NewHttpsClient {

	/**
	 * 网络请求客户端，遵循系统代理设置（http.proxyHost / http.proxyPort）
	 */
	public static HttpClient getHttpClient() {
		DefaultHttpClient client = new DefaultHttpClient();
		client.setRoutePlanner(new ProxySelectorRoutePlanner(
				client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		return client;
	}
}
