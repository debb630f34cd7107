package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ConnectivityEvent extends GeneratedMessageLite.ExtendableMessage<ConnectivityEvent, ConnectivityEvent$Builder> implements MessageLiteOrBuilder
{
	public static final int BUILD_METADATA_FIELD_NUMBER = 7;
	public static final int CREATION_TIMESTAMP_MS_FIELD_NUMBER = 1;
	static final ConnectivityEvent DEFAULT_INSTANCE;
	public static final int EVENT_TIMESTAMP_MS_FIELD_NUMBER = 2;
	private static volatile Parser PARSER;
	public static final int SOURCE_FIELD_NUMBER = 3;
	public static final int SUBTYPE_FIELD_NUMBER = 5;
	public static final int TAGS_FIELD_NUMBER = 6;
	public static final int TYPE_FIELD_NUMBER = 4;
	private int bitField0_;
	private ConnectivityEvent$BuildMetadata buildMetadata_;
	private long creationTimestampMs_;
	private long eventTimestampMs_;
	private byte memoizedIsInitialized = 2;
	private int source_;
	private int subtype_;
	private Internal.ProtobufList tags_ = emptyProtobufList();
	private int type_;

	static {
		ConnectivityEvent connectivityEvent = new ConnectivityEvent();
		DEFAULT_INSTANCE = connectivityEvent;
		GeneratedMessageLite.registerDefaultInstance(ConnectivityEvent.class, connectivityEvent);
	}

	private ConnectivityEvent() {
	}

	final void setEventTimestampMs(long value) {
		this.bitField0_ |= 2;
		this.eventTimestampMs_ = value;
	}

	final void setSource(ConnectivityEvent$EventSource value) {
		this.source_ = value.getNumber();
		this.bitField0_ |= 4;
	}

	final void setType(ConnectivityEvent$EventType value) {
		this.type_ = value.getNumber();
		this.bitField0_ |= 8;
	}

	public static ConnectivityEvent$Builder newBuilder() {
		return DEFAULT_INSTANCE.createBuilder();
	}

	protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object input, Object extra) {
		Parser parser;
		switch (methodToInvoke) {
			case NEW_MUTABLE_INSTANCE:
				return new ConnectivityEvent();
			case NEW_BUILDER:
				return new ConnectivityEvent$Builder();
			case BUILD_MESSAGE_INFO:
				Object[] fields = new Object[]{"bitField0_", "creationTimestampMs_", "eventTimestampMs_", "source_", ConnectivityEvent$EventSource.internalGetVerifier(), "type_", ConnectivityEvent$EventType.internalGetVerifier(), "subtype_", ConnectivityEvent$EventType.internalGetVerifier(), "tags_", ConnectivityEvent$Tag.class, "buildMetadata_"};
				return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0007\0\u0001\u0001\u0007\u0007\0\u0001\0\u0001\u1002\0\u0002\u1002\u0001\u0003\u180c\u0002\u0004\u180c\u0003\u0005\u180c\u0004\u0006\u001b\u0007\u1009\u0005", fields);
			case GET_DEFAULT_INSTANCE:
				return DEFAULT_INSTANCE;
			case GET_PARSER:
				parser = PARSER;
				if (parser == null) {
					synchronized (ConnectivityEvent.class) {
						if (PARSER == null) {
							parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
							PARSER = parser;
						} else {
							parser = PARSER;
						}
					}
				}
				return parser;
			case GET_MEMOIZED_IS_INITIALIZED:
				return Byte.valueOf(this.memoizedIsInitialized);
			case SET_MEMOIZED_IS_INITIALIZED:
				this.memoizedIsInitialized = (byte) (input != null ? 1 : 0);
				return null;
			default:
				throw null;
		}
	}

	public static ConnectivityEvent getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}
}
