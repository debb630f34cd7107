package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class PacketBurst extends GeneratedMessageLite<PacketBurst, PacketBurst$Builder> implements MessageLiteOrBuilder
{
	public static final int DURATION_MILLIS_FIELD_NUMBER = 1;
	static final PacketBurst DEFAULT_INSTANCE;
	public static final int PACKET_COUNT_FIELD_NUMBER = 2;
	private static volatile Parser PARSER;
	private int bitField0_;
	private int durationMillis_;
	private int packetCount_;

	static {
		PacketBurst packetBurst = new PacketBurst();
		DEFAULT_INSTANCE = packetBurst;
		GeneratedMessageLite.registerDefaultInstance(PacketBurst.class, packetBurst);
	}

	private PacketBurst() {
	}

	final void setDurationMillis(int value) {
		this.bitField0_ |= 1;
		this.durationMillis_ = value;
	}

	final void setPacketCount(int value) {
		this.bitField0_ |= 2;
		this.packetCount_ = value;
	}

	public static PacketBurst$Builder newBuilder() {
		return DEFAULT_INSTANCE.createBuilder();
	}

	protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object input, Object extra) {
		Parser parser;
		switch (methodToInvoke) {
			case NEW_MUTABLE_INSTANCE:
				return new PacketBurst();
			case NEW_BUILDER:
				return new PacketBurst$Builder();
			case BUILD_MESSAGE_INFO:
				Object[] fields = new Object[]{"bitField0_", "durationMillis_", "packetCount_"};
				String info = "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001င\u0000\u0002င\u0001";
				return newMessageInfo(DEFAULT_INSTANCE, info, fields);
			case GET_DEFAULT_INSTANCE:
				return DEFAULT_INSTANCE;
			case GET_PARSER:
				parser = PARSER;
				if (parser != null) {
					return parser;
				}
				synchronized (PacketBurst.class) {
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
}
