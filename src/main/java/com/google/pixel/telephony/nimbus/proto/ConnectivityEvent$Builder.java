/*
 * Builder for ConnectivityEvent with setters for the timestamp, source and type. It extends
 * ExtendableBuilder, so besides these fields it can carry protobuf extensions. Each setter calls
 * copyOnWrite(), forwards the value to the held instance and returns this.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ConnectivityEvent$Builder extends GeneratedMessageLite.ExtendableBuilder<ConnectivityEvent, ConnectivityEvent$Builder> implements MessageLiteOrBuilder
{
	ConnectivityEvent$Builder() {
		super(ConnectivityEvent.DEFAULT_INSTANCE);
	}

	public ConnectivityEvent$Builder setEventTimestampMs(long value) {
		copyOnWrite();
		instance.setEventTimestampMs(value);
		return this;
	}

	public ConnectivityEvent$Builder setSource(ConnectivityEvent$EventSource value) {
		copyOnWrite();
		instance.setSource(value);
		return this;
	}

	public ConnectivityEvent$Builder setType(ConnectivityEvent$EventType value) {
		copyOnWrite();
		instance.setType(value);
		return this;
	}
}
