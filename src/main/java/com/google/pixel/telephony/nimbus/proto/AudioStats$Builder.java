/*
 * Builder for AudioStats's two nested messages, AocStats and RtpStats. Each setter first calls
 * copyOnWrite() so that an AudioStats already built keeps its values, then forwards the message
 * and returns this.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class AudioStats$Builder extends GeneratedMessageLite.Builder<AudioStats, AudioStats$Builder> implements MessageLiteOrBuilder
{
	AudioStats$Builder() {
		super(AudioStats.DEFAULT_INSTANCE);
	}

	public AudioStats$Builder setAocStats(AocStats value) {
		copyOnWrite();
		instance.setAocStats(value);
		return this;
	}

	public AudioStats$Builder setRtpStats(RtpStats value) {
		copyOnWrite();
		instance.setRtpStats(value);
		return this;
	}
}
