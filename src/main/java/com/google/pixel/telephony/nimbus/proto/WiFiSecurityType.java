/*
 * Security types with protobuf numbers from -1 to 13. WiFiStats.setSecurityType stores getNumber()
 * of the chosen constant, and WiFiStats hands internalGetVerifier() to the protobuf runtime
 * together with its securityType_ field.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.Internal;

/**
 * Security type of the WiFi network in WiFiStats: the numbers of WifiInfo.SECURITY_TYPE_*.
 */
public enum WiFiSecurityType implements Internal.EnumLite
{
	/**
	 * This is the only negative number. A WiFiStats given WIFISECURITYTYPE_UNKNOWN stores -1
	 * rather than the int default 0, because 0 stands for WIFISECURITYTYPE_OPEN.
	 */
	WIFISECURITYTYPE_UNKNOWN(-1),
	WIFISECURITYTYPE_OPEN(0),
	WIFISECURITYTYPE_WEP(1),
	WIFISECURITYTYPE_PSK(2),
	WIFISECURITYTYPE_EAP(3),
	WIFISECURITYTYPE_SAE(4),
	WIFISECURITYTYPE_EAP_WPA3_ENTERPRISE_192_BIT(5),
	WIFISECURITYTYPE_OWE(6),
	WIFISECURITYTYPE_WAPI_PSK(7),
	WIFISECURITYTYPE_WAPI_CERT(8),
	WIFISECURITYTYPE_EAP_WPA3_ENTERPRISE(9),
	WIFISECURITYTYPE_OSEN(10),
	WIFISECURITYTYPE_PASSPOINT_R1_R2(11),
	WIFISECURITYTYPE_PASSPOINT_R3(12),
	WIFISECURITYTYPE_DPP(13);

	private final int value;

	WiFiSecurityType(int value) {
		this.value = value;
	}

	@Override
	public final int getNumber() {
		return value;
	}

	/**
	 * A switch over every number from -1 to 13. Anything else, such as 14 or -2, returns null and
	 * so fails the verifier.
	 */
	public static WiFiSecurityType forNumber(int value) {
		switch (value) {
			case -1:
				return WIFISECURITYTYPE_UNKNOWN;
			case 0:
				return WIFISECURITYTYPE_OPEN;
			case 1:
				return WIFISECURITYTYPE_WEP;
			case 2:
				return WIFISECURITYTYPE_PSK;
			case 3:
				return WIFISECURITYTYPE_EAP;
			case 4:
				return WIFISECURITYTYPE_SAE;
			case 5:
				return WIFISECURITYTYPE_EAP_WPA3_ENTERPRISE_192_BIT;
			case 6:
				return WIFISECURITYTYPE_OWE;
			case 7:
				return WIFISECURITYTYPE_WAPI_PSK;
			case 8:
				return WIFISECURITYTYPE_WAPI_CERT;
			case 9:
				return WIFISECURITYTYPE_EAP_WPA3_ENTERPRISE;
			case 10:
				return WIFISECURITYTYPE_OSEN;
			case 11:
				return WIFISECURITYTYPE_PASSPOINT_R1_R2;
			case 12:
				return WIFISECURITYTYPE_PASSPOINT_R3;
			case 13:
				return WIFISECURITYTYPE_DPP;
			default:
				return null;
		}
	}

	public static Internal.EnumVerifier internalGetVerifier() {
		return number -> forNumber(number) != null;
	}
}
