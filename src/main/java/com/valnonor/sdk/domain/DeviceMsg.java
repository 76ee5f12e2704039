/*
 * Holds the device data that the manager collects at start and stores in the service's dm field.
 */
package com.valnonor.sdk.domain;

public class DeviceMsg {
	public String deviceinfo;
	public String devicename;
	public String userua;
	public String net_type;
	public String dpi;
	public String imeil;
	public String ProvidersName;
	public int userip;
}
