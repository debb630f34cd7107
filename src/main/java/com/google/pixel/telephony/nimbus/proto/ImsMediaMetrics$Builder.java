/*
 * Builder for ImsMediaMetrics. Each method calls copyOnWrite() first, forwards its argument to the
 * method of the same name on the held instance, and returns this.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ImsMediaMetrics$Builder extends GeneratedMessageLite.Builder<ImsMediaMetrics, ImsMediaMetrics$Builder> implements MessageLiteOrBuilder
{
	ImsMediaMetrics$Builder() {
		super(ImsMediaMetrics.DEFAULT_INSTANCE);
	}

	public ImsMediaMetrics$Builder setEventName(String value) {
		copyOnWrite();
		instance.setEventName(value);
		return this;
	}

	/**
	 * Unlike the set methods, this one forwards to the instance's add method, so it is called once
	 * for each AudioStats to record.
	 */
	public ImsMediaMetrics$Builder addAudioStatsList(AudioStats value) {
		copyOnWrite();
		instance.addAudioStatsList(value);
		return this;
	}

	public ImsMediaMetrics$Builder setWifiStats(WiFiStats value) {
		copyOnWrite();
		instance.setWifiStats(value);
		return this;
	}
}
