package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.util.Objects;

public final class ImsMediaMetrics extends GeneratedMessageLite<ImsMediaMetrics, ImsMediaMetrics$Builder> implements MessageLiteOrBuilder
{
	public static final int AUDIO_STATS_LIST_FIELD_NUMBER = 3;
	static final ImsMediaMetrics DEFAULT_INSTANCE;
	public static final int EVENT_NAME_FIELD_NUMBER = 1;
	public static final GeneratedMessageLite.GeneratedExtension imsmediaMetrics;
	public static final int IMSMEDIA_METRICS_FIELD_NUMBER = 1024;
	private static volatile Parser PARSER;
	public static final int WIFI_STATS_FIELD_NUMBER = 2;
	private Internal.ProtobufList audioStatsList_ = emptyProtobufList();
	private int bitField0_;
	private String eventName_ = "";
	private WiFiStats wifiStats_;

	static {
		ImsMediaMetrics imsMediaMetrics = new ImsMediaMetrics();
		DEFAULT_INSTANCE = imsMediaMetrics;
		GeneratedMessageLite.registerDefaultInstance(ImsMediaMetrics.class, imsMediaMetrics);
		imsmediaMetrics = GeneratedMessageLite.newSingularGeneratedExtension(ConnectivityEvent.getDefaultInstance(), getDefaultInstance(), getDefaultInstance(), null, IMSMEDIA_METRICS_FIELD_NUMBER, WireFormat.FieldType.MESSAGE, ImsMediaMetrics.class);
	}

	private ImsMediaMetrics() {
	}

	private void ensureAudioStatsListIsMutable() {
		Internal.ProtobufList protobufList = this.audioStatsList_;
		if (!protobufList.isModifiable()) {
			this.audioStatsList_ = GeneratedMessageLite.mutableCopy(protobufList);
		}
	}

	final void setEventName(String value) {
		Objects.requireNonNull(value);
		this.bitField0_ |= 1;
		this.eventName_ = value;
	}

	final void addAudioStatsList(AudioStats value) {
		Objects.requireNonNull(value);
		ensureAudioStatsListIsMutable();
		this.audioStatsList_.add(value);
	}

	final void setWifiStats(WiFiStats value) {
		Objects.requireNonNull(value);
		this.wifiStats_ = value;
		this.bitField0_ |= 2;
	}

	public static ImsMediaMetrics$Builder newBuilder() {
		return DEFAULT_INSTANCE.createBuilder();
	}

	protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object input, Object extra) {
		Parser parser;
		switch (methodToInvoke) {
			case NEW_MUTABLE_INSTANCE:
				return new ImsMediaMetrics();
			case NEW_BUILDER:
				return new ImsMediaMetrics$Builder();
			case BUILD_MESSAGE_INFO:
				Object[] fields = new Object[]{"bitField0_", "eventName_", "wifiStats_", "audioStatsList_", AudioStats.class};
				String info = "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0001\u0000\u0001ဈ\u0000\u0002ဉ\u0001\u0003\u001b";
				return newMessageInfo(DEFAULT_INSTANCE, info, fields);
			case GET_DEFAULT_INSTANCE:
				return DEFAULT_INSTANCE;
			case GET_PARSER:
				parser = PARSER;
				if (parser != null) {
					return parser;
				}
				synchronized (ImsMediaMetrics.class) {
					if (PARSER == null) {
						parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
						PARSER = parser;
					} else {
						parser = PARSER;
					}
					return parser;
				}
			case GET_MEMOIZED_IS_INITIALIZED:
				return Byte.valueOf((byte) 1);
			default:
				throw null;
		}
	}

	public static ImsMediaMetrics getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}
}
