package com.google.imsmedia.legacy.metrics;

import android.os.Parcel;
import android.telephony.CallQuality;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Statistics as the native library writes them, and a reader of serialized protos. */
public final class NativeMetrics {
    /**
     * RtpMetrics then AocMetrics. The RTP ints are chosen so that each logged one equals its
     * RtpStats field number (bursts (10, 4), (20, 7)); the AOC ints are 101 to 119 in parcel order.
     */
    public static byte[] write(int downlinkQualityLevel) {
        Parcel parcel = Parcel.obtain();
        new CallQuality.Builder().setDownlinkCallQualityLevel(downlinkQualityLevel).setCodecType(5)
                .setMinPlayoutDelayMillis(40).setIncomingSilenceDetectedAtCallSetup(true).build()
                .writeToParcel(parcel, 0);
        for (int value : new int[] {9, 10, 11, 99, 2, 10, 4, 20, 7, 12, 13, 14, 15, 16, 17, 18, 2, 3,
                1, 0, 5, -1, 1}) {
            parcel.writeInt(value);
        }
        for (int value = 101; value <= 119; value++) {
            parcel.writeInt(value);
        }
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    /** Field number to its values: a varint as Long, anything length-delimited as byte[]. */
    public static Map<Integer, List<Object>> fields(byte[] message) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(message);
        Map<Integer, List<Object>> fields = new TreeMap<>();
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            Object value = (tag & 7) == 0 ? (Object) in.readInt64() : in.readByteArray();
            fields.computeIfAbsent(tag >>> 3, number -> new ArrayList<>()).add(value);
        }
        return fields;
    }

    public static long number(Map<Integer, List<Object>> fields, int field) {
        return (Long) fields.get(field).get(0);
    }

    public static Map<Integer, List<Object>> message(Map<Integer, List<Object>> fields, int field, int index)
            throws IOException {
        return fields((byte[]) fields.get(field).get(index));
    }
}
