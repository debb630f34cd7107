package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

/**
 * RTP statistics of one audio session: fields 1 to 18 in the order NimbusLogger sets them, then the
 * downlink packet bursts in the order they were read.
 */
public final class RtpStats extends GeneratedMessageLite<RtpStats, RtpStats$Builder> implements MessageLiteOrBuilder
{
	public static final int CALL_QUALITY_FIELD_NUMBER = 1;
	public static final int CURR_BIT_RATE_KBPS_FIELD_NUMBER = 2;
	public static final int CURR_EVS_CAM_OFFSET_FIELD_NUMBER = 3;
	public static final int DL_RTP_SEQ_NUM_WRAP_AROUND_FIELD_NUMBER = 4;
	public static final int DL_RTP_TIME_STAMP_WRAP_AROUND_FIELD_NUMBER = 5;
	public static final int UL_RTP_SEQ_NUM_WRAP_AROUND_FIELD_NUMBER = 6;
	public static final int UL_RTP_TIME_STAMP_WRAP_AROUND_FIELD_NUMBER = 7;
	public static final int SSRC_CHANGED_FIELD_NUMBER = 8;
	public static final int DL_FIRST_VOICE_PKT_DELAY_MILLIS_FIELD_NUMBER = 9;
	public static final int UL_FIRST_VOICE_PKT_DELAY_MILLIS_FIELD_NUMBER = 10;
	public static final int NUM_DL_MULTIFRAME_FIELD_NUMBER = 11;
	public static final int NUM_DL_LATE_ARR_DROP_CNT_FIELD_NUMBER = 12;
	public static final int DL_MAX_INTER_ARRIVAL_DELAY_MILLIS_FIELD_NUMBER = 13;
	public static final int NUM_JITTER_BUFFER_FULL_DL_DROP_PKT_CNT_FIELD_NUMBER = 14;
	public static final int NUM_JITTER_BUFFER_FULL_CNT_FIELD_NUMBER = 15;
	public static final int START_JITTER_BUFFER_SIZE_MILLIS_FIELD_NUMBER = 16;
	public static final int END_JITTER_BUFFER_SIZE_MILLIS_FIELD_NUMBER = 17;
	public static final int MAX_DL_B2B_PKT_DROP_CNT_FIELD_NUMBER = 18;
	public static final int PACKET_BURSTS_FIELD_NUMBER = 19;
	static final RtpStats DEFAULT_INSTANCE;
	private static volatile Parser PARSER;
	private int bitField0_;
	private CallQuality callQuality_;
	private int currBitRateKbps_;
	private int currEvsCamOffset_;
	private boolean dlRtpSeqNumWrapAround_;
	private boolean dlRtpTimeStampWrapAround_;
	private boolean ulRtpSeqNumWrapAround_;
	private boolean ulRtpTimeStampWrapAround_;
	private boolean ssrcChanged_;
	private int dlFirstVoicePktDelayMillis_;
	private int ulFirstVoicePktDelayMillis_;
	private int numDlMultiframe_;
	private int numDlLateArrDropCnt_;
	private int dlMaxInterArrivalDelayMillis_;
	private int numJitterBufferFullDlDropPktCnt_;
	private int numJitterBufferFullCnt_;
	private int startJitterBufferSizeMillis_;
	private int endJitterBufferSizeMillis_;
	private int maxDlB2BPktDropCnt_;
	private Internal.ProtobufList<PacketBurst> packetBursts_ = emptyProtobufList();

	static {
		RtpStats rtpStats = new RtpStats();
		DEFAULT_INSTANCE = rtpStats;
		GeneratedMessageLite.registerDefaultInstance(RtpStats.class, rtpStats);
	}

	private RtpStats() {
	}

	final void setCallQuality(CallQuality value) {
		Objects.requireNonNull(value);
		this.callQuality_ = value;
		this.bitField0_ |= 1;
	}

	final void setCurrBitRateKbps(int value) {
		this.bitField0_ |= 2;
		this.currBitRateKbps_ = value;
	}

	final void setCurrEvsCamOffset(int value) {
		this.bitField0_ |= 4;
		this.currEvsCamOffset_ = value;
	}

	final void setDlRtpSeqNumWrapAround(boolean value) {
		this.bitField0_ |= 8;
		this.dlRtpSeqNumWrapAround_ = value;
	}

	final void setDlRtpTimeStampWrapAround(boolean value) {
		this.bitField0_ |= 16;
		this.dlRtpTimeStampWrapAround_ = value;
	}

	final void setUlRtpSeqNumWrapAround(boolean value) {
		this.bitField0_ |= 32;
		this.ulRtpSeqNumWrapAround_ = value;
	}

	final void setUlRtpTimeStampWrapAround(boolean value) {
		this.bitField0_ |= 64;
		this.ulRtpTimeStampWrapAround_ = value;
	}

	final void setSsrcChanged(boolean value) {
		this.bitField0_ |= 128;
		this.ssrcChanged_ = value;
	}

	final void setDlFirstVoicePktDelayMillis(int value) {
		this.bitField0_ |= 256;
		this.dlFirstVoicePktDelayMillis_ = value;
	}

	final void setUlFirstVoicePktDelayMillis(int value) {
		this.bitField0_ |= 512;
		this.ulFirstVoicePktDelayMillis_ = value;
	}

	final void setNumDlMultiframe(int value) {
		this.bitField0_ |= 1024;
		this.numDlMultiframe_ = value;
	}

	final void setNumDlLateArrDropCnt(int value) {
		this.bitField0_ |= 2048;
		this.numDlLateArrDropCnt_ = value;
	}

	final void setDlMaxInterArrivalDelayMillis(int value) {
		this.bitField0_ |= 4096;
		this.dlMaxInterArrivalDelayMillis_ = value;
	}

	final void setNumJitterBufferFullDlDropPktCnt(int value) {
		this.bitField0_ |= 8192;
		this.numJitterBufferFullDlDropPktCnt_ = value;
	}

	final void setNumJitterBufferFullCnt(int value) {
		this.bitField0_ |= 16384;
		this.numJitterBufferFullCnt_ = value;
	}

	final void setStartJitterBufferSizeMillis(int value) {
		this.bitField0_ |= 32768;
		this.startJitterBufferSizeMillis_ = value;
	}

	final void setEndJitterBufferSizeMillis(int value) {
		this.bitField0_ |= 65536;
		this.endJitterBufferSizeMillis_ = value;
	}

	final void setMaxDlB2BPktDropCnt(int value) {
		this.bitField0_ |= 131072;
		this.maxDlB2BPktDropCnt_ = value;
	}

	final void addPacketBursts(PacketBurst value) {
		Objects.requireNonNull(value);
		if (!this.packetBursts_.isModifiable()) {
			this.packetBursts_ = GeneratedMessageLite.mutableCopy(this.packetBursts_);
		}
		this.packetBursts_.add(value);
	}

	public static RtpStats$Builder newBuilder() {
		return DEFAULT_INSTANCE.createBuilder();
	}

	protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object input, Object extra) {
		Parser parser;
		switch (methodToInvoke) {
			case NEW_MUTABLE_INSTANCE:
				return new RtpStats();
			case NEW_BUILDER:
				return new RtpStats$Builder();
			case BUILD_MESSAGE_INFO:
				Object[] fields = new Object[]{"bitField0_", "callQuality_", "currBitRateKbps_", "currEvsCamOffset_", "dlRtpSeqNumWrapAround_", "dlRtpTimeStampWrapAround_", "ulRtpSeqNumWrapAround_", "ulRtpTimeStampWrapAround_", "ssrcChanged_", "dlFirstVoicePktDelayMillis_", "ulFirstVoicePktDelayMillis_", "numDlMultiframe_", "numDlLateArrDropCnt_", "dlMaxInterArrivalDelayMillis_", "numJitterBufferFullDlDropPktCnt_", "numJitterBufferFullCnt_", "startJitterBufferSizeMillis_", "endJitterBufferSizeMillis_", "maxDlB2BPktDropCnt_", "packetBursts_", PacketBurst.class};
				String info = "\u0001\u0013\u0000\u0001\u0001\u0013\u0013\u0000\u0001\u0000\u0001\u1009\u0000\u0002\u1004\u0001\u0003\u1004\u0002\u0004\u1007\u0003\u0005\u1007\u0004\u0006\u1007\u0005\u0007\u1007\u0006\b\u1007\u0007\t\u1004\b\n\u1004\t\u000b\u1004\n\f\u1004\u000b\r\u1004\f\u000e\u1004\r\u000f\u1004\u000e\u0010\u1004\u000f\u0011\u1004\u0010\u0012\u1004\u0011\u0013\u001b";
				return newMessageInfo(DEFAULT_INSTANCE, info, fields);
			case GET_DEFAULT_INSTANCE:
				return DEFAULT_INSTANCE;
			case GET_PARSER:
				parser = PARSER;
				if (parser != null) {
					return parser;
				}
				synchronized (RtpStats.class) {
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
