/*
 * Builder for WiFiStats. Each setter calls copyOnWrite(), then the WiFiStats setter, which stores
 * the value and ORs that field's bit into bitField0_, from 1 for the wifi state up to 32 for
 * wifiScanned. It then returns this.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class WiFiStats$Builder extends GeneratedMessageLite.Builder<WiFiStats, WiFiStats$Builder> implements MessageLiteOrBuilder
{
	WiFiStats$Builder() {
		super(WiFiStats.DEFAULT_INSTANCE);
	}

	/**
	 * WiFiStats.setWifiState calls value.getNumber() with no null check, so null throws
	 * NullPointerException. setSecurityType behaves the same way.
	 */
	public WiFiStats$Builder setWifiState(WiFiConnState value) {
		copyOnWrite();
		instance.setWifiState(value);
		return this;
	}

	public WiFiStats$Builder setRssiLevel(int value) {
		copyOnWrite();
		instance.setRssiLevel(value);
		return this;
	}

	public WiFiStats$Builder setSecurityType(WiFiSecurityType value) {
		copyOnWrite();
		instance.setSecurityType(value);
		return this;
	}

	public WiFiStats$Builder setFrequencyMhz(int value) {
		copyOnWrite();
		instance.setFrequencyMhz(value);
		return this;
	}

	public WiFiStats$Builder setLinkSpeedMbps(int value) {
		copyOnWrite();
		instance.setLinkSpeedMbps(value);
		return this;
	}

	public WiFiStats$Builder setWifiScanned(boolean value) {
		copyOnWrite();
		instance.setWifiScanned(value);
		return this;
	}
}
