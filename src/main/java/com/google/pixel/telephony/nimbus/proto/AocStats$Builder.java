/*
 * Fluent builder for the AocStats message. Every setter follows one pattern: call copyOnWrite(),
 * hand the int to the setter of the same name on the held instance, then return this so that calls
 * chain. The builder checks nothing itself, so negative, zero or very large ints reach AocStats
 * unchanged.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class AocStats$Builder extends GeneratedMessageLite.Builder<AocStats, AocStats$Builder> implements MessageLiteOrBuilder
{
	/**
	 * Package-private, so only code in this package can construct it. It starts from
	 * AocStats.DEFAULT_INSTANCE, so a field that is never set keeps that instance's value.
	 */
	AocStats$Builder() {
		super(AocStats.DEFAULT_INSTANCE);
	}

	public AocStats$Builder setAvgDlIntervalUsec(int value) {
		// copyOnWrite() must run before the write. It gives the builder a mutable instance of its
		// own, so a message already returned by build() is not changed by later setter calls.
		copyOnWrite();
		instance.setAvgDlIntervalUsec(value);
		// Returning this lets one expression chain setters, e.g.
		// setAvgDlIntervalUsec(20000).setAvgUlIntervalUsec(20000).
		return this;
	}

	public AocStats$Builder setAvgUlIntervalUsec(int value) {
		copyOnWrite();
		instance.setAvgUlIntervalUsec(value);
		return this;
	}

	public AocStats$Builder setDecoderInitError(int value) {
		copyOnWrite();
		instance.setDecoderInitError(value);
		return this;
	}

	public AocStats$Builder setDecoderInitTimeUsec(int value) {
		copyOnWrite();
		instance.setDecoderInitTimeUsec(value);
		return this;
	}

	public AocStats$Builder setEncoderInitError(int value) {
		copyOnWrite();
		instance.setEncoderInitError(value);
		return this;
	}

	public AocStats$Builder setEncoderInitTimeUsec(int value) {
		copyOnWrite();
		instance.setEncoderInitTimeUsec(value);
		return this;
	}

	public AocStats$Builder setLastDecoderError(int value) {
		copyOnWrite();
		instance.setLastDecoderError(value);
		return this;
	}

	public AocStats$Builder setLastEncoderError(int value) {
		copyOnWrite();
		instance.setLastEncoderError(value);
		return this;
	}

	/**
	 * The value is forwarded as given; nothing here converts between this field in milliseconds
	 * and the microsecond fields.
	 */
	public AocStats$Builder setLoggingIntervalMsec(int value) {
		copyOnWrite();
		instance.setLoggingIntervalMsec(value);
		return this;
	}

	public AocStats$Builder setMaxDlProcessingTimeUsec(int value) {
		copyOnWrite();
		instance.setMaxDlProcessingTimeUsec(value);
		return this;
	}

	public AocStats$Builder setMaxUlProcessingTimeUsec(int value) {
		copyOnWrite();
		instance.setMaxUlProcessingTimeUsec(value);
		return this;
	}

	public AocStats$Builder setNumDecoderError(int value) {
		copyOnWrite();
		instance.setNumDecoderError(value);
		return this;
	}

	public AocStats$Builder setNumDlOverrunErrors(int value) {
		copyOnWrite();
		instance.setNumDlOverrunErrors(value);
		return this;
	}

	public AocStats$Builder setNumDlUnderrunErrors(int value) {
		copyOnWrite();
		instance.setNumDlUnderrunErrors(value);
		return this;
	}

	public AocStats$Builder setNumEncoderError(int value) {
		copyOnWrite();
		instance.setNumEncoderError(value);
		return this;
	}

	public AocStats$Builder setNumInitErrors(int value) {
		copyOnWrite();
		instance.setNumInitErrors(value);
		return this;
	}

	public AocStats$Builder setNumLostPackets(int value) {
		copyOnWrite();
		instance.setNumLostPackets(value);
		return this;
	}

	public AocStats$Builder setNumUlOverrunErrors(int value) {
		copyOnWrite();
		instance.setNumUlOverrunErrors(value);
		return this;
	}

	public AocStats$Builder setNumUlUnderrunErrors(int value) {
		copyOnWrite();
		instance.setNumUlUnderrunErrors(value);
		return this;
	}
}
