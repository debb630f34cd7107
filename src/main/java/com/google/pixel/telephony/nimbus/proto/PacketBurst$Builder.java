/*
 * Builder for one PacketBurst, holding a duration and a packet count;
 * RtpStats$Builder.addPacketBursts takes the built result. Each setter calls copyOnWrite(),
 * forwards the int and returns this.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class PacketBurst$Builder extends GeneratedMessageLite.Builder<PacketBurst, PacketBurst$Builder> implements MessageLiteOrBuilder
{
	PacketBurst$Builder() {
		super(PacketBurst.DEFAULT_INSTANCE);
	}

	public PacketBurst$Builder setDurationMillis(int value) {
		copyOnWrite();
		instance.setDurationMillis(value);
		return this;
	}

	public PacketBurst$Builder setPacketCount(int value) {
		copyOnWrite();
		instance.setPacketCount(value);
		return this;
	}
}
