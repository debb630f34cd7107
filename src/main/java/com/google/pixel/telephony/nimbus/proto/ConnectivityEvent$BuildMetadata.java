package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Build metadata of a ConnectivityEvent. Nothing in this module sets it: it has no fields.
 */
public final class ConnectivityEvent$BuildMetadata extends GeneratedMessageLite implements MessageLiteOrBuilder
{
	static final ConnectivityEvent$BuildMetadata DEFAULT_INSTANCE;
	private static volatile Parser PARSER;

	static {
		DEFAULT_INSTANCE = new ConnectivityEvent$BuildMetadata();
		GeneratedMessageLite.registerDefaultInstance(ConnectivityEvent$BuildMetadata.class, DEFAULT_INSTANCE);
	}

	private ConnectivityEvent$BuildMetadata() {
	}

	protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object input, Object extra) {
		switch (methodToInvoke) {
			case NEW_MUTABLE_INSTANCE:
				return new ConnectivityEvent$BuildMetadata();
			case BUILD_MESSAGE_INFO:
				return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
			case GET_DEFAULT_INSTANCE:
				return DEFAULT_INSTANCE;
			case GET_PARSER:
				synchronized (ConnectivityEvent$BuildMetadata.class) {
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
