/*
 * Maps event source numbers to Java constants and back. PIXEL_IMSMEDIA_SERVICE, with number 1, is
 * its only constant.
 */
package com.google.pixel.telephony.nimbus.proto;

import com.google.protobuf.Internal;

/**
 * Component that logged a ConnectivityEvent.
 */
public enum ConnectivityEvent$EventSource implements Internal.EnumLite
{
	PIXEL_IMSMEDIA_SERVICE(1);

	private final int value;

	ConnectivityEvent$EventSource(int value) {
		this.value = value;
	}

	@Override
	public final int getNumber() {
		return value;
	}

	public static ConnectivityEvent$EventSource forNumber(int value) {
		switch (value) {
			case 1:
				return PIXEL_IMSMEDIA_SERVICE;
			default:
				// Any number other than 1, including 0, yields null. The verifier below therefore
				// rejects such numbers.
				return null;
		}
	}

	public static Internal.EnumVerifier internalGetVerifier() {
		return number -> forNumber(number) != null;
	}
}
