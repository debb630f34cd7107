/*
 * Checks what the metrics code collects and writes around an AudioSessionController opened
 * directly with id 41, without going through the bound service. setUp queues native metrics for
 * that id in the JNI shadow, fakes a completed Wi-Fi connection and clears the MetricsController
 * singleton. Each test opens a session in a chosen audio switch mode and waits until the shadow
 * has seen "pullMetrics". It then feeds call quality as a native message or queries the monitor.
 * Written metrics are read back from the shadow content resolver's insert statements and decoded
 * field by field with NativeMetrics helpers.
 */
package com.google.imsmedia.legacy;

import static com.google.imsmedia.legacy.metrics.NativeMetrics.message;
import static com.google.imsmedia.legacy.metrics.NativeMetrics.number;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.radio.ims.media.IImsMedia;
import android.hardware.radio.ims.media.IImsMediaListener;
import android.hardware.radio.ims.media.IImsMediaSession;
import android.hardware.radio.ims.media.ImsMediaModem;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.telephony.CallQuality;
import android.telephony.imsmedia.AudioConfig;

import com.google.imsmedia.legacy.config.DeviceConfig$AudioSwitchModes;
import com.google.imsmedia.legacy.metrics.MetricsController;
import com.google.imsmedia.legacy.metrics.NativeMetrics;
import com.google.imsmedia.legacy.metrics.RtpStatsMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MetricsTest {
    // An id no other test class opens.
    private static final int ID = 41;
    /**
     * Cast so that shadowOf gives the shadow that records broadcasts and registered receivers.
     */
    private final Application mApp = (Application) ImsMediaApplication.getAppContext();
    private final ExecutorService mDevice = Executors.newSingleThreadExecutor();
    /**
     * mHost and mSession are replaced on each open(). The modem listener in the CP test reads
     * mSession when it fires, so it reaches the latest controller.
     */
    private HostCallback mHost;
    private ParcelFileDescriptor mRtpFd;
    private AudioSessionController mSession;

    @Before
    public void setUp() throws Exception {
        ShadowJNIImsMediaService.reset();
        ShadowJNIImsMediaService.setAnswerExecutor(mDevice);
        ShadowJNIImsMediaService.reportMetrics(ID, NativeMetrics.write(2));
        ReflectionHelpers.setStaticField(MetricsController.class, "sMetricsController", null);
        // These are the Wi-Fi values the first test reads back in fields 2 to 5 of the Wi-Fi
        // message: RSSI -60 as its 5-level signal, SAE security, frequency 5180 and link speed
        // 866.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        wifi.setSupplicantState(SupplicantState.COMPLETED);
        wifi.setRssi(-60);
        wifi.setCurrentSecurityType(WifiInfo.SECURITY_TYPE_SAE);
        wifi.setFrequency(5180);
        wifi.setLinkSpeed(866);
        shadowOf(mApp.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        mRtpFd = ParcelFileDescriptor.open(File.createTempFile("rtp", null),
                ParcelFileDescriptor.MODE_READ_WRITE);
    }

    @After
    public void tearDown() throws Exception {
        mDevice.shutdownNow();
        mDevice.awaitTermination(5, TimeUnit.SECONDS);
        // Removes the sessions this test registered with the MetricsController instance it used.
        MetricsController.getInstance().removeAllMediaSessions();
        mRtpFd.close();
    }

    /**
     * Builds a new host and controller for ID on each call, so a second open replaces both; it
     * returns only after the host reports "opened".
     */
    private void open(DeviceConfig$AudioSwitchModes mode, int direction) throws Exception {
        mHost = new HostCallback();
        mSession = new AudioSessionController(ID, mHost);
        mSession.setAudioSwitchMode(mode, false);
        mSession.openSession(new Utils$OpenSessionParams(mRtpFd, null, new AudioConfig(direction, 5),
                sessionId -> { }));
        mHost.await("opened");
    }

    /**
     * Collection counts as started once the shadow has recorded a "pullMetrics" request for ID;
     * Await fails after 15 s otherwise.
     */
    private void awaitCollection() throws Exception {
        Await.until(() -> ShadowJNIImsMediaService.getRequests(ID).contains("pullMetrics"));
    }

    /**
     * Marshals the int 209 followed by a CallQuality with the given downlink level, then hands the
     * bytes to onNativeMessage for ID, as a message from the native side would arrive. The parcel
     * can be recycled afterwards because marshall returns its contents as a byte array.
     */
    private static void callQualityFromNative(int downlinkLevel) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(209);
        parcel.writeTypedObject(new CallQuality.Builder().setDownlinkCallQualityLevel(downlinkLevel).build(), 0);
        JNIImsMediaService.onNativeMessage(ID, parcel.marshall());
        parcel.recycle();
    }

    /**
     * The shadow resolver records each insert, so a metrics write shows up here as one statement.
     */
    private List<?> inserts() {
        return shadowOf(mApp.getContentResolver()).getInsertStatements();
    }

    /**
     * A registered receiver for scan results is the sign used here that Wi-Fi collection is
     * active.
     */
    private boolean isScanReceiverRegistered() {
        return shadowOf(mApp).getRegisteredReceivers().stream().anyMatch(
                wrapper -> wrapper.getIntentFilter().hasAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    @Test
    public void lowCallQualityWritesTheCollectedWiFiAndRtpStatsOnce() throws Exception {
        open(DeviceConfig$AudioSwitchModes.AP_Only, 3);
        // Sending the scan broadcast and idling the main looper deliver the scan to any registered
        // receiver before the test waits for collection.
        mApp.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        awaitCollection();
        // Level 1 writes nothing and level 3 writes exactly one insert, so the write depends on
        // the level and happens once.
        callQualityFromNative(1);
        assertTrue(inserts().isEmpty());
        callQualityFromNative(3);
        assertEquals(1, inserts().size());

        // The written blob sits under the empty key. Its field 1024 holds the message whose field
        // 2 is the Wi-Fi message and whose field 3 holds the audio entries, each read at index 0.
        Map<Integer, List<Object>> imsMediaMetrics = message(NativeMetrics.fields(
                shadowOf(mApp.getContentResolver()).getInsertStatements().get(0)
                        .getContentValues().getAsByteArray("")), 1024, 0);
        Map<Integer, List<Object>> wifi = message(imsMediaMetrics, 2, 0);
        assertEquals(2, number(wifi, 1));
        assertEquals(WifiManager.calculateSignalLevel(-60, 5), number(wifi, 2));
        assertEquals(WifiInfo.SECURITY_TYPE_SAE, number(wifi, 3));
        assertEquals(5180, number(wifi, 4));
        assertEquals(866, number(wifi, 5));
        assertEquals(1, number(wifi, 6));
        // One session was open, so exactly one audio entry is expected.
        assertEquals(1, imsMediaMetrics.get(3).size());
        Map<Integer, List<Object>> audio = message(imsMediaMetrics, 3, 0);
        assertEquals(2, number(message(message(audio, 1, 0), 1, 0), 1));
        assertEquals(18, number(message(audio, 1, 0), 18));
        // AOC metrics are off.
        assertFalse(audio.containsKey(2));
    }

    @Test
    public void sessionsWithoutMediaFlowContributeNoAudioStats() throws Exception {
        open(DeviceConfig$AudioSwitchModes.AP_Only, 3);
        RtpStatsMonitor monitor = new RtpStatsMonitor();
        // With config (3, 5) the monitor returns metrics; after modifying to 4 or 0 it returns
        // null, the case the test name calls no media flow.
        assertNotNull(monitor.pullAudioSessionMetrics(mSession, false));
        mSession.modifySession(new AudioConfig(4, 5));
        assertNull(monitor.pullAudioSessionMetrics(mSession, false));
        mSession.modifySession(new AudioConfig(0, 5));
        assertNull(monitor.pullAudioSessionMetrics(mSession, false));
    }

    @Test
    public void onlyAnApSessionIsTrackedWhileCpMetricsAreOff() throws Exception {
        // Registers a fake modem for the CP_Only open to reach. Its listener forwards success to
        // whichever controller mSession holds, so open() sees "opened".
        ImsMediaModem modem = new ImsMediaModem(mDevice);
        ShadowServiceManager.addBinderService("android.hardware.radio.ims.media.IImsMedia/default",
                IImsMedia.class, modem);
        modem.setListener(new IImsMediaListener() {
            public void onOpenSessionSuccess(int sessionId, IImsMediaSession session) {
                mSession.onOpenSessionSuccess(session);
            }

            public void onOpenSessionFailure(int sessionId, int error) {
            }

            public void onSessionClosed(int sessionId) {
            }
        });
        // The CP_Only session registers no scan receiver; one is registered only after the AP_Only
        // session opens.
        open(DeviceConfig$AudioSwitchModes.CP_Only, 3);
        assertFalse(isScanReceiverRegistered());
        open(DeviceConfig$AudioSwitchModes.AP_Only, 3);
        assertTrue(isScanReceiverRegistered());
    }

    @Test
    public void closingTheLastSessionStopsTheLoggerAndEmptiesTheBuffer() throws Exception {
        open(DeviceConfig$AudioSwitchModes.AP_Only, 3);
        awaitCollection();
        // Closing the only session unregisters the scan receiver. A call quality of level 4 after
        // that writes nothing, even though collection had started.
        mSession.closeSession();
        mHost.await("closed");
        assertFalse(isScanReceiverRegistered());
        MetricsController.getInstance().checkCallQuality(
                new CallQuality.Builder().setDownlinkCallQualityLevel(4).build());
        assertTrue(inserts().isEmpty());
    }
}
