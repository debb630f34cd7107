package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * WiFi connection snapshot, fields in the order NimbusLogger sets them.
 */
public final class WiFiStats extends GeneratedMessageLite<WiFiStats, WiFiStats$Builder> implements MessageLiteOrBuilder
{
	public static final int WIFI_STATE_FIELD_NUMBER = 1;
	public static final int RSSI_LEVEL_FIELD_NUMBER = 2;
	public static final int SECURITY_TYPE_FIELD_NUMBER = 3;
	public static final int FREQUENCY_MHZ_FIELD_NUMBER = 4;
	public static final int LINK_SPEED_MBPS_FIELD_NUMBER = 5;
	public static final int WIFI_SCANNED_FIELD_NUMBER = 6;
	static final WiFiStats DEFAULT_INSTANCE;
	private static volatile Parser PARSER;
	private int bitField0_;
	private int wifiState_;
	private int rssiLevel_;
	private int securityType_;
	private int frequencyMhz_;
	private int linkSpeedMbps_;
	private boolean wifiScanned_;

	static {
		WiFiStats wiFiStats = new WiFiStats();
		DEFAULT_INSTANCE = wiFiStats;
		GeneratedMessageLite.registerDefaultInstance(WiFiStats.class, wiFiStats);
	}

	private WiFiStats() {
	}

	final void setWifiState(WiFiConnState value) {
		this.wifiState_ = value.getNumber();
		this.bitField0_ |= 1;
	}

	final void setRssiLevel(int value) {
		this.bitField0_ |= 2;
		this.rssiLevel_ = value;
	}

	final void setSecurityType(WiFiSecurityType value) {
		this.securityType_ = value.getNumber();
		this.bitField0_ |= 4;
	}

	final void setFrequencyMhz(int value) {
		this.bitField0_ |= 8;
		this.frequencyMhz_ = value;
	}

	final void setLinkSpeedMbps(int value) {
		this.bitField0_ |= 16;
		this.linkSpeedMbps_ = value;
	}

	final void setWifiScanned(boolean value) {
		this.bitField0_ |= 32;
		this.wifiScanned_ = value;
	}

	public static WiFiStats$Builder newBuilder() {
		return DEFAULT_INSTANCE.createBuilder();
	}

	protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object input, Object extra) {
		Parser parser;
		switch (methodToInvoke) {
			case NEW_MUTABLE_INSTANCE:
				return new WiFiStats();
			case NEW_BUILDER:
				return new WiFiStats$Builder();
			case BUILD_MESSAGE_INFO:
				Object[] fields = new Object[]{"bitField0_", "wifiState_", WiFiConnState.internalGetVerifier(), "rssiLevel_", "securityType_", WiFiSecurityType.internalGetVerifier(), "frequencyMhz_", "linkSpeedMbps_", "wifiScanned_"};
				String info = "\u0001\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u180c\u0000\u0002\u1004\u0001\u0003\u180c\u0002\u0004\u1004\u0003\u0005\u1004\u0004\u0006\u1007\u0005";
				return newMessageInfo(DEFAULT_INSTANCE, info, fields);
			case GET_DEFAULT_INSTANCE:
				return DEFAULT_INSTANCE;
			case GET_PARSER:
				parser = PARSER;
				if (parser != null) {
					return parser;
				}
				synchronized (WiFiStats.class) {
					if (PARSER == null) {
						PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
					}
					return PARSER;
				}
			case GET_MEMOIZED_IS_INITIALIZED:
				return Byte.valueOf((byte) 1);
			default:
				throw null;
		}
	}
}
