/*
 * Fluent builder for this package's CallQuality message, which is not
 * android.telephony.CallQuality. Every setter calls copyOnWrite(), passes its argument to the
 * setter of the same name on the held instance, and returns this for chaining. Most fields take an
 * int. The two playout delays take a long and the three detection flags take a boolean. The
 * builder does no checking or conversion, so every value reaches CallQuality exactly as the caller
 * gave it.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class CallQuality$Builder extends GeneratedMessageLite.Builder<CallQuality, CallQuality$Builder> implements MessageLiteOrBuilder
{
	/**
	 * Starts from CallQuality.DEFAULT_INSTANCE. Only code in this package can construct the
	 * builder.
	 */
	CallQuality$Builder() {
		super(CallQuality.DEFAULT_INSTANCE);
	}

	public CallQuality$Builder setAverageRelativeJitter(int value) {
		// copyOnWrite() comes first in every setter, so a CallQuality already returned by build()
		// is never changed through this builder.
		copyOnWrite();
		instance.setAverageRelativeJitter(value);
		return this;
	}

	public CallQuality$Builder setAverageRoundTripTimeMillis(int value) {
		copyOnWrite();
		instance.setAverageRoundTripTimeMillis(value);
		return this;
	}

	public CallQuality$Builder setCallDurationSecs(int value) {
		copyOnWrite();
		instance.setCallDurationSecs(value);
		return this;
	}

	public CallQuality$Builder setCodecType(int value) {
		copyOnWrite();
		instance.setCodecType(value);
		return this;
	}

	public CallQuality$Builder setDownlinkCallQualityLevel(int value) {
		copyOnWrite();
		instance.setDownlinkCallQualityLevel(value);
		return this;
	}

	/**
	 * Takes a long, unlike the int counters, so a caller need not narrow a long delay to int
	 * before passing it.
	 */
	public CallQuality$Builder setMaxPlayoutDelayMillis(long value) {
		copyOnWrite();
		instance.setMaxPlayoutDelayMillis(value);
		return this;
	}

	public CallQuality$Builder setMaxRelativeJitter(int value) {
		copyOnWrite();
		instance.setMaxRelativeJitter(value);
		return this;
	}

	public CallQuality$Builder setMinPlayoutDelayMillis(long value) {
		copyOnWrite();
		instance.setMinPlayoutDelayMillis(value);
		return this;
	}

	/**
	 * The counters are forwarded one by one. The builder never compares them, for example dropped
	 * packets against received packets.
	 */
	public CallQuality$Builder setNumDroppedRtpPackets(int value) {
		copyOnWrite();
		instance.setNumDroppedRtpPackets(value);
		return this;
	}

	public CallQuality$Builder setNumNoDataFrames(int value) {
		copyOnWrite();
		instance.setNumNoDataFrames(value);
		return this;
	}

	public CallQuality$Builder setNumRtpDuplicatePackets(int value) {
		copyOnWrite();
		instance.setNumRtpDuplicatePackets(value);
		return this;
	}

	public CallQuality$Builder setNumRtpPacketsNotReceived(int value) {
		copyOnWrite();
		instance.setNumRtpPacketsNotReceived(value);
		return this;
	}

	public CallQuality$Builder setNumRtpPacketsReceived(int value) {
		copyOnWrite();
		instance.setNumRtpPacketsReceived(value);
		return this;
	}

	public CallQuality$Builder setNumRtpPacketsTransmitted(int value) {
		copyOnWrite();
		instance.setNumRtpPacketsTransmitted(value);
		return this;
	}

	public CallQuality$Builder setNumRtpPacketsTransmittedLost(int value) {
		copyOnWrite();
		instance.setNumRtpPacketsTransmittedLost(value);
		return this;
	}

	public CallQuality$Builder setNumRtpSidPacketsReceived(int value) {
		copyOnWrite();
		instance.setNumRtpSidPacketsReceived(value);
		return this;
	}

	public CallQuality$Builder setNumVoiceFrames(int value) {
		copyOnWrite();
		instance.setNumVoiceFrames(value);
		return this;
	}

	public CallQuality$Builder setRtpInactivityDetected(boolean value) {
		copyOnWrite();
		instance.setRtpInactivityDetected(value);
		return this;
	}

	public CallQuality$Builder setRxSilenceDetected(boolean value) {
		copyOnWrite();
		instance.setRxSilenceDetected(value);
		return this;
	}

	public CallQuality$Builder setTxSilenceDetected(boolean value) {
		copyOnWrite();
		instance.setTxSilenceDetected(value);
		return this;
	}

	/**
	 * Separate from setDownlinkCallQualityLevel, so the uplink and downlink levels in one message
	 * can hold different values.
	 */
	public CallQuality$Builder setUplinkCallQualityLevel(int value) {
		copyOnWrite();
		instance.setUplinkCallQualityLevel(value);
		return this;
	}
}
