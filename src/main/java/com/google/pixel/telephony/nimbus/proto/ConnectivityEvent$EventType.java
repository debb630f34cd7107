/*
 * Maps event type numbers to constants and back. IMSMEDIA_METRICS, with number 1, is the only
 * value.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.Internal;

/**
 * Kind of a ConnectivityEvent.
 */
public enum ConnectivityEvent$EventType implements Internal.EnumLite
{
	IMSMEDIA_METRICS(1);

	private final int value;

	ConnectivityEvent$EventType(int value) {
		this.value = value;
	}

	@Override
	public final int getNumber() {
		return value;
	}

	public static ConnectivityEvent$EventType forNumber(int value) {
		switch (value) {
			case 1:
				return IMSMEDIA_METRICS;
			default:
				return null;
		}
	}

	public static Internal.EnumVerifier internalGetVerifier() {
		// The verifier accepts a number only when forNumber finds a constant, so 1 passes and 2 is
		// rejected.
		return number -> forNumber(number) != null;
	}
}
