/*
 * Connection states with protobuf numbers 0, 1 and 2. WiFiStats.setWifiState stores getNumber() of
 * the chosen constant, and WiFiStats hands internalGetVerifier() to the protobuf runtime with its
 * wifiState_ field.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.Internal;

/**
 * Connection state of the WiFi network in WiFiStats.
 */
public enum WiFiConnState implements Internal.EnumLite
{
	WIFICONNSTATE_UNKNOWN(0),
	WIFICONNSTATE_DISCONNECTED(1),
	WIFICONNSTATE_CONNECTED(2);

	private final int value;

	WiFiConnState(int value) {
		this.value = value;
	}

	@Override
	public final int getNumber() {
		return value;
	}

	public static WiFiConnState forNumber(int value) {
		switch (value) {
			case 0:
				return WIFICONNSTATE_UNKNOWN;
			case 1:
				return WIFICONNSTATE_DISCONNECTED;
			case 2:
				return WIFICONNSTATE_CONNECTED;
			default:
				// Numbers outside 0 to 2 give null, which the verifier rejects.
				return null;
		}
	}

	public static Internal.EnumVerifier internalGetVerifier() {
		return number -> forNumber(number) != null;
	}
}
