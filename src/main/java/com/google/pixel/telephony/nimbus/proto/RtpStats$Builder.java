/*
 * Builder for RtpStats. Each setter calls copyOnWrite() and then the matching RtpStats setter,
 * which stores the value and ORs that field's bit into bitField0_. A field therefore counts as
 * present even when it is set to 0 or false. addPacketBursts is the one method that appends rather
 * than replaces.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RtpStats$Builder extends GeneratedMessageLite.Builder<RtpStats, RtpStats$Builder> implements MessageLiteOrBuilder
{
	/**
	 * Starts from RtpStats.DEFAULT_INSTANCE. RtpStats.dynamicMethod constructs this builder for
	 * NEW_BUILDER, which is the path RtpStats.newBuilder() takes through createBuilder().
	 */
	RtpStats$Builder() {
		super(RtpStats.DEFAULT_INSTANCE);
	}

	public RtpStats$Builder setCallQuality(CallQuality value) {
		copyOnWrite();
		// RtpStats.setCallQuality calls Objects.requireNonNull, so a null argument throws
		// NullPointerException, after copyOnWrite() has already run.
		instance.setCallQuality(value);
		return this;
	}

	/**
	 * This ORs 2 into bitField0_. The bits double in field order up to setMaxDlB2BPktDropCnt,
	 * whose bit is 131072, that is 1 << 17, for field 18.
	 */
	public RtpStats$Builder setCurrBitRateKbps(int value) {
		copyOnWrite();
		instance.setCurrBitRateKbps(value);
		return this;
	}

	public RtpStats$Builder setCurrEvsCamOffset(int value) {
		copyOnWrite();
		instance.setCurrEvsCamOffset(value);
		return this;
	}

	public RtpStats$Builder setDlRtpSeqNumWrapAround(boolean value) {
		copyOnWrite();
		instance.setDlRtpSeqNumWrapAround(value);
		return this;
	}

	public RtpStats$Builder setDlRtpTimeStampWrapAround(boolean value) {
		copyOnWrite();
		instance.setDlRtpTimeStampWrapAround(value);
		return this;
	}

	public RtpStats$Builder setUlRtpSeqNumWrapAround(boolean value) {
		copyOnWrite();
		instance.setUlRtpSeqNumWrapAround(value);
		return this;
	}

	public RtpStats$Builder setUlRtpTimeStampWrapAround(boolean value) {
		copyOnWrite();
		instance.setUlRtpTimeStampWrapAround(value);
		return this;
	}

	public RtpStats$Builder setSsrcChanged(boolean value) {
		copyOnWrite();
		instance.setSsrcChanged(value);
		return this;
	}

	public RtpStats$Builder setDlFirstVoicePktDelayMillis(int value) {
		copyOnWrite();
		instance.setDlFirstVoicePktDelayMillis(value);
		return this;
	}

	public RtpStats$Builder setUlFirstVoicePktDelayMillis(int value) {
		copyOnWrite();
		instance.setUlFirstVoicePktDelayMillis(value);
		return this;
	}

	public RtpStats$Builder setNumDlMultiframe(int value) {
		copyOnWrite();
		instance.setNumDlMultiframe(value);
		return this;
	}

	public RtpStats$Builder setNumDlLateArrDropCnt(int value) {
		copyOnWrite();
		instance.setNumDlLateArrDropCnt(value);
		return this;
	}

	public RtpStats$Builder setDlMaxInterArrivalDelayMillis(int value) {
		copyOnWrite();
		instance.setDlMaxInterArrivalDelayMillis(value);
		return this;
	}

	public RtpStats$Builder setNumJitterBufferFullDlDropPktCnt(int value) {
		copyOnWrite();
		instance.setNumJitterBufferFullDlDropPktCnt(value);
		return this;
	}

	public RtpStats$Builder setNumJitterBufferFullCnt(int value) {
		copyOnWrite();
		instance.setNumJitterBufferFullCnt(value);
		return this;
	}

	public RtpStats$Builder setStartJitterBufferSizeMillis(int value) {
		copyOnWrite();
		instance.setStartJitterBufferSizeMillis(value);
		return this;
	}

	public RtpStats$Builder setEndJitterBufferSizeMillis(int value) {
		copyOnWrite();
		instance.setEndJitterBufferSizeMillis(value);
		return this;
	}

	public RtpStats$Builder setMaxDlB2BPktDropCnt(int value) {
		copyOnWrite();
		instance.setMaxDlB2BPktDropCnt(value);
		return this;
	}

	public RtpStats$Builder addPacketBursts(PacketBurst value) {
		copyOnWrite();
		// RtpStats.addPacketBursts rejects null and replaces the list with a mutableCopy when it
		// is not modifiable. It then appends, so bursts keep the order in which they were added.
		instance.addPacketBursts(value);
		return this;
	}
}
