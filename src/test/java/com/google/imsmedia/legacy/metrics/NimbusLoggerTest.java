/*
 * Robolectric tests of NimbusLogger.writeMetrics. Each test reads back what the logger inserts
 * through the shadow content resolver and decodes the protobuf bytes with NativeMetrics.fields.
 * Audio entries are built by unmarshalling the parcel bytes from NativeMetrics.write into
 * AudioMetrics. The test can then check each RTP value against its own field number and each AOC
 * value against 100 plus its field. The tests also check that empty metrics insert nothing, and
 * that AudioMetrics writes back exactly the bytes it read.
 */
package com.google.imsmedia.legacy.metrics;

import static com.google.imsmedia.legacy.metrics.NativeMetrics.message;
import static com.google.imsmedia.legacy.metrics.NativeMetrics.number;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Parcel;
import android.util.Pair;

import com.google.android.nimbus.NimbusContract;
import com.google.imsmedia.legacy.ImsMediaApplication;
import com.google.pixel.telephony.nimbus.proto.ConnectivityEvent$EventSource;
import com.google.pixel.telephony.nimbus.proto.ConnectivityEvent$EventType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NimbusLoggerTest {
    private final Context mContext = ImsMediaApplication.getAppContext();

    /**
     * Unmarshall leaves the data position at the end, so it must be reset to 0 before the
     * AudioMetrics constructor reads.
     */
    private static AudioMetrics audioMetrics(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        AudioMetrics metrics = new AudioMetrics(parcel);
        parcel.recycle();
        return metrics;
    }

    /**
     * Uses a fresh logger with reason "LowCallQuality" and returns every insert the shadow
     * resolver has recorded.
     */
    private List<ShadowContentResolver.InsertStatement> write(MediaMetrics metrics) {
        new NimbusLogger(mContext).writeMetrics(metrics, "LowCallQuality");
        return shadowOf(mContext.getContentResolver()).getInsertStatements();
    }

    /** The ImsMediaMetrics extension of the one event written for these metrics. */
    private Map<Integer, List<Object>> writeOne(MediaMetrics metrics) throws Exception {
        // Exactly one insert is expected, to the ConnectivityEvent URI, and its proto bytes are
        // read from its content values.
        List<ShadowContentResolver.InsertStatement> inserts = write(metrics);
        assertEquals(1, inserts.size());
        assertEquals(NimbusContract.ConnectivityEvent.URI, inserts.get(0).getUri());
        Map<Integer, List<Object>> event =
                NativeMetrics.fields(inserts.get(0).getContentValues().getAsByteArray(""));
        // In the event, field 3 is the source and field 4 the type, and field 2 must be positive.
        // The IMS media metrics come back as the message in field 1024.
        assertEquals(ConnectivityEvent$EventSource.PIXEL_IMSMEDIA_SERVICE.getNumber(), number(event, 3));
        assertEquals(ConnectivityEvent$EventType.IMSMEDIA_METRICS.getNumber(), number(event, 4));
        assertTrue(number(event, 2) > 0);
        return message(event, 1024, 0);
    }

    @Test
    public void writesOneEventWithWiFiAndEachAudioEntry() throws Exception {
        MediaMetrics metrics = new MediaMetrics();
        // The ints 2, 3, SAE, 5180 and 866 and the flag true should come back as WiFi fields 1 to
        // 6, with true written as 1.
        metrics.mWifiState = new WiFiStateMonitor$WiFiState(2, 3, WifiInfo.SECURITY_TYPE_SAE, 5180, 866, true);
        // Both entries come from the same native bytes, but the second has its AOC part cleared,
        // to show that an entry can be written with RTP only.
        AudioMetrics rtpOnly = audioMetrics(NativeMetrics.write(3));
        rtpOnly.setAocMetrics(null);
        metrics.mAudioSessionMetrics = List.of(audioMetrics(NativeMetrics.write(3)), rtpOnly);

        Map<Integer, List<Object>> imsMediaMetrics = writeOne(metrics);

        // Field 1 holds the title, which is the fixed prefix followed by the reason passed to
        // writeMetrics.
        assertEquals("ImsMedia Event - LowCallQuality", new String((byte[]) imsMediaMetrics.get(1).get(0)));
        Map<Integer, List<Object>> wifi = message(imsMediaMetrics, 2, 0);
        long[] wifiValues = {2, 3, WifiInfo.SECURITY_TYPE_SAE, 5180, 866, 1};
        for (int field = 1; field <= 6; field++) {
            assertEquals(wifiValues[field - 1], number(wifi, field));
        }
        // Field 3 repeats once per audio entry, in list order.
        assertEquals(2, imsMediaMetrics.get(3).size());
        Map<Integer, List<Object>> first = message(imsMediaMetrics, 3, 0);
        Map<Integer, List<Object>> rtp = message(first, 1, 0);
        // In an entry, field 1 is RTP and field 2 is AOC. RTP field 1 nests the call quality,
        // where field 11 is codec type 5, field 13 is the silence flag true as 1, and field 18 is
        // the playout delay 40.
        Map<Integer, List<Object>> callQuality = message(rtp, 1, 0);
        assertEquals(3, number(callQuality, 1));
        assertEquals(5, number(callQuality, 11));
        assertEquals(1, number(callQuality, 13));
        assertEquals(40, number(callQuality, 18));
        // Each of these RTP fields holds the int NativeMetrics wrote for it, which was chosen to
        // equal the field number.
        for (int field : new int[] {2, 3, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18}) {
            assertEquals(field, number(rtp, field));
        }
        // Wrap-around flags are set for positive counts only.
        assertEquals(List.of(1L, 0L, 1L, 0L, 1L),
                Arrays.asList(number(rtp, 4), number(rtp, 5), number(rtp, 6), number(rtp, 7), number(rtp, 8)));
        // Field 19 repeats once per downlink burst, in written order: (10, 4), then (20, 7).
        assertEquals(2, rtp.get(19).size());
        assertEquals(10, number(message(rtp, 19, 0), 1));
        assertEquals(4, number(message(rtp, 19, 0), 2));
        assertEquals(20, number(message(rtp, 19, 1), 1));
        assertEquals(7, number(message(rtp, 19, 1), 2));
        Map<Integer, List<Object>> aoc = message(first, 2, 0);
        // AOC ints 101 to 119 come back in fields 1 to 19, so the fields follow parcel order.
        for (int field = 1; field <= 19; field++) {
            assertEquals(100 + field, number(aoc, field));
        }
        // The RTP-only entry keeps field 1 and leaves out field 2 instead of writing an empty AOC
        // message.
        Map<Integer, List<Object>> second = message(imsMediaMetrics, 3, 1);
        assertTrue(second.containsKey(1));
        assertFalse(second.containsKey(2));
    }

    @Test
    public void unknownWiFiNumbersAreWrittenAsUnknown() throws Exception {
        MediaMetrics metrics = new MediaMetrics();
        // Unlisted values: the first, 7, is written as 0 and the third, 99, as -1; the other
        // values are not checked here.
        metrics.mWifiState = new WiFiStateMonitor$WiFiState(7, 1, 99, 2412, 54, false);
        Map<Integer, List<Object>> wifi = message(writeOne(metrics), 2, 0);
        assertEquals(0, number(wifi, 1));
        assertEquals(-1, number(wifi, 3));
    }

    @Test
    public void emptyMetricsInsertNothing() {
        // Neither a null MediaMetrics nor a freshly constructed one produces an insert.
        assertTrue(write(null).isEmpty());
        assertTrue(write(new MediaMetrics()).isEmpty());
    }

    @Test
    public void audioMetricsReadTheNativeLayoutAndSurviveAParcelRoundTrip() {
        byte[] bytes = NativeMetrics.write(4);
        AudioMetrics metrics = audioMetrics(bytes);
        assertEquals(4, metrics.getRtpMetrics().getCallQuality().getDownlinkCallQualityLevel());
        assertEquals(List.of(Pair.create(10, 4), Pair.create(20, 7)),
                metrics.getRtpMetrics().getDlPacketBurstList());
        // 18 is the int written for RTP field 18, read here as the maximum DL back-to-back drop
        // count.
        assertEquals(18, metrics.getRtpMetrics().getMaxDLb2bPktDropCnt());
        assertTrue(metrics.getRtpMetrics().isSsrcChanged());
        // DL average comes before UL average in the parcel.
        assertEquals(102, metrics.getAocMetrics().getAvgDlIntervalUsec());
        assertEquals(103, metrics.getAocMetrics().getAvgUlIntervalUsec());
        assertEquals(119, metrics.getAocMetrics().getNumInitErrors());

        Parcel parcel = Parcel.obtain();
        metrics.writeToParcel(parcel, 0);
        // Writing back must give the input byte for byte, which shows that the write order of both
        // parts mirrors their read order.
        assertArrayEquals(bytes, parcel.marshall());
        // Writing leaves the position at the end, so it is rewound before the copy is read.
        parcel.setDataPosition(0);
        AudioMetrics copy = AudioMetrics.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(4, copy.getRtpMetrics().getCallQuality().getDownlinkCallQualityLevel());
        assertEquals(119, copy.getAocMetrics().getNumInitErrors());

        // With the AOC part cleared, as collectMetrics does, it reads back as cleared.
        copy.setAocMetrics(null);
        // A fresh parcel carries the copy with AOC cleared; the reader must keep the RTP values
        // and give null AOC.
        parcel = Parcel.obtain();
        copy.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AudioMetrics rtpOnly = AudioMetrics.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(18, rtpOnly.getRtpMetrics().getMaxDLb2bPktDropCnt());
        assertNull(rtpOnly.getAocMetrics());
    }
}
