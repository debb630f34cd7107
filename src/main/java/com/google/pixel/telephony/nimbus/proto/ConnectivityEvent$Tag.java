package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * A tag of a ConnectivityEvent. Nothing in this module sets one: it has no fields.
 */
public final class ConnectivityEvent$Tag extends GeneratedMessageLite implements MessageLiteOrBuilder
{
	static final ConnectivityEvent$Tag DEFAULT_INSTANCE;
	private static volatile Parser PARSER;

	static {
		DEFAULT_INSTANCE = new ConnectivityEvent$Tag();
		GeneratedMessageLite.registerDefaultInstance(ConnectivityEvent$Tag.class, DEFAULT_INSTANCE);
	}

	private ConnectivityEvent$Tag() {
	}

	protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object input, Object extra) {
		switch (methodToInvoke) {
			case NEW_MUTABLE_INSTANCE:
				return new ConnectivityEvent$Tag();
			case BUILD_MESSAGE_INFO:
				return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
			case GET_DEFAULT_INSTANCE:
				return DEFAULT_INSTANCE;
			case GET_PARSER:
				synchronized (ConnectivityEvent$Tag.class) {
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
