/*
 * Robolectric tests of AudioSessionController in its three audio switch modes. They check which
 * requests reach the native side, as recorded by ShadowJNIImsMediaService, which reach the
 * ImsMediaModem, and which events reach HostCallback. Both the native shadow and the modem answer
 * on the single-thread mDevice executor, and offload mode also gets the mThread looper, so tests
 * call settle() or timeOut() before asserting. A request string such as "open 3/5" carries an
 * AudioConfig's first value and its access network, so "0/5" means 0 on IWLAN.
 */
package com.google.imsmedia.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.radio.ims.media.IImsMedia;
import android.hardware.radio.ims.media.IImsMediaListener;
import android.hardware.radio.ims.media.IImsMediaSession;
import android.hardware.radio.ims.media.ImsMediaModem;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.telephony.CallQuality;
import android.telephony.imsmedia.AudioConfig;
import android.telephony.imsmedia.IImsAudioSessionCallback;
import android.telephony.imsmedia.MediaQualityStatus;
import android.telephony.imsmedia.MediaQualityThreshold;
import android.telephony.imsmedia.RtpConfig;
import android.telephony.imsmedia.RtpReceptionStats;

import com.google.imsmedia.legacy.config.DeviceConfig$AudioSwitchModes;
import com.google.imsmedia.legacy.metrics.MetricsController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class AudioSessionControllerTest {
    /**
     * Access network numbers matching Android's AccessNetworkType values, passed as AudioConfig's
     * second argument; offload mode routes requests by them.
     */
    private static final int IWLAN = 5;
    private static final int EUTRAN = 3;

    /**
     * Both the modem and the native shadow deliver their answers on this one thread. Submitting an
     * empty task and waiting on it drains everything queued before that task.
     */
    private final ExecutorService mDevice = Executors.newSingleThreadExecutor();
    private final ImsMediaModem mModem = new ImsMediaModem(mDevice);
    private final HostCallback mHost = new HostCallback();
    /**
     * Ids handed to the open params' removal callback. It is a thread-safe list because the
     * callback may run off the test thread.
     */
    private final List<Integer> mRemoved = new CopyOnWriteArrayList<>();
    /**
     * Looper for offload-mode requests. Only AP_CP_OFFLOAD receives it, and timeOut() advances its
     * clock.
     */
    private final HandlerThread mThread = new HandlerThread("requests");
    private AudioSessionController mController;
    private ParcelFileDescriptor mRtpFd;
    /**
     * When set, the modem's close answer never reaches the controller, so only the close timeout
     * can report closed. It is volatile because the listener may read it on another thread.
     */
    private volatile boolean mDropModemClose;

    @Before
    public void setUp() throws Exception {
        // The shadow keeps its requests in static state, so each test starts by clearing them.
        ShadowJNIImsMediaService.reset();
        // Native answers also run on mDevice, so one empty task on it flushes both sides.
        ShadowJNIImsMediaService.setAnswerExecutor(mDevice);
        // Registers the modem as the default IImsMedia binder, so a lookup of that name finds
        // mModem.
        ShadowServiceManager.addBinderService("android.hardware.radio.ims.media.IImsMedia/default",
                IImsMedia.class, mModem);
        // Plays the service's part: the modem's outcomes go to the session.
        mModem.setListener(new IImsMediaListener() {
            public void onOpenSessionSuccess(int sessionId, IImsMediaSession session) {
                mController.onOpenSessionSuccess(session);
            }

            public void onOpenSessionFailure(int sessionId, int error) {
                mController.onOpenSessionFailure(error);
            }

            public void onSessionClosed(int sessionId) {
                if (!mDropModemClose) {
                    mController.onSessionClosed();
                }
            }
        });
        mThread.start();
        // Opened read-write to serve as the session's RTP descriptor. With it the native open
        // succeeds, and setting it to null is how one test makes that open fail.
        mRtpFd = ParcelFileDescriptor.open(File.createTempFile("rtp", null),
                ParcelFileDescriptor.MODE_READ_WRITE);
    }

    @After
    public void tearDown() throws Exception {
        // Null when a test has cleared it.
        if (mRtpFd != null) {
            mRtpFd.close();
        }
        mThread.quit();
        // shutdownNow drops queued answers, and the wait keeps a late answer from reaching the
        // next test.
        mDevice.shutdownNow();
        mDevice.awaitTermination(5, TimeUnit.SECONDS);
        // The metrics singleton outlives each test, and every test opens session id 1, so leftover
        // sessions are removed here.
        MetricsController.getInstance().removeAllMediaSessions();
    }

    private void open(DeviceConfig$AudioSwitchModes mode, RtpConfig config) {
        // Each call makes a new controller for session id 1, so a second open in one test adds to
        // the same request lists and host events.
        mController = new AudioSessionController(1, mHost);
        // Only offload mode gets the request looper; AP_Only and CP_Only get null.
        mController.setAudioSwitchMode(mode, false,
                mode == DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD ? mThread.getLooper() : null);
        // mRemoved::add records each id passed to the params' removal callback.
        mController.openSession(new Utils$OpenSessionParams(mRtpFd, null, config, mRemoved::add));
    }

    private void openOffload(int accessNetwork) throws Exception {
        open(DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD, new AudioConfig(3, accessNetwork));
        mHost.await("opened");
        settle();
    }

    /** Waits until the request thread and both engines have nothing left to do. */
    private void settle() throws Exception {
        // Several rounds are needed because a task on one side can queue more work on the other.
        // Each round idles the looper and then waits for mDevice.
        for (int round = 0; round < 3; round++) {
            if (mThread.isAlive()) {
                shadowOf(mThread.getLooper()).idle();
            }
            // Returns once mDevice has run everything queued before this empty task.
            mDevice.submit(() -> { }).get();
        }
    }

    private void timeOut() {
        // Advances the request looper's clock by two seconds and runs the delayed tasks due by
        // then; this is how the open and close timeouts fire.
        shadowOf(mThread.getLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static List<String> nativeRequests() {
        return ShadowJNIImsMediaService.getRequests(1);
    }

    private static void fromNative(int event, Consumer<Parcel> arguments) {
        // The payload is the event number followed by its arguments. It is marshalled to bytes and
        // passed to onNativeMessage for session 1.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(event);
        arguments.accept(parcel);
        JNIImsMediaService.onNativeMessage(1, parcel.marshall());
        parcel.recycle();
    }

    private static CallQuality callQuality(int downlinkLevel) {
        // Only the downlink level is set, so each report can be told apart by the N in its
        // "callQuality N" event.
        return new CallQuality.Builder().setDownlinkCallQualityLevel(downlinkLevel).build();
    }

    @Test
    public void offloadOpenOnIwlanGivesTheModemNoFlowAndReportsOnce() throws Exception {
        openOffload(IWLAN);
        // Only one "opened" arrives, although both sides opened.
        assertEquals(List.of("opened"), mHost.getEvents());
        assertSame(mController, mHost.getSession());
        // On IWLAN the modem opens with 0 as the first value, while the native side gets the full
        // 3.
        assertEquals(List.of("open 0/5"), mModem.getRequests());
        assertEquals(List.of("open 3/5"), nativeRequests());
    }

    @Test
    public void offloadOpenElsewhereGivesTheModemTheDirectionAndNoFlowGoesToBoth() throws Exception {
        openOffload(EUTRAN);
        // A second controller opens on IWLAN with 0 as the first value, and both sides get 0/5; on
        // EUTRAN above, both sides got 3/3.
        open(DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD, new AudioConfig(0, IWLAN));
        settle();
        assertEquals(List.of("open 3/3", "open 0/5"), mModem.getRequests());
        assertEquals(List.of("open 3/3", "open 0/5"), nativeRequests());
        assertEquals(List.of("opened", "opened"), mHost.getEvents());
    }

    @Test
    public void offloadOpenFailsWhenTheModemRefusesBeforeEitherSideOpened() throws Exception {
        // A null config makes the modem refuse with error 1, so the native side is never asked.
        open(DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD, null);
        mHost.await("openFailure 1");
        settle();
        assertEquals(List.of(), nativeRequests());
        assertEquals(List.of("openFailure 1"), mHost.getEvents());
    }

    @Test
    public void offloadOpenTimesOutWhenTheNativeSideRefusesAfterTheModemOpened() throws Exception {
        // Without an RTP descriptor the native open fails without reporting, so only the timeout
        // reports failure 2.
        mRtpFd = null;
        open(DeviceConfig$AudioSwitchModes.AP_CP_OFFLOAD, new AudioConfig(3, IWLAN));
        settle();
        assertEquals(List.of("open 3/5"), nativeRequests());
        assertEquals(List.of(), mHost.getEvents());
        timeOut();
        assertEquals(List.of("openFailure 2"), mHost.getEvents());
    }

    @Test
    public void offloadCloseClosesBothAndReportsOnce() throws Exception {
        openOffload(IWLAN);
        mController.closeSession();
        mHost.await("closed");
        // Lets the modem finish recording its close before the lists are read.
        mDevice.submit(() -> { }).get();
        assertEquals(List.of("opened", "closed"), mHost.getEvents());
        assertEquals(List.of("open 3/5", "close"), nativeRequests());
        assertEquals(List.of("open 0/5", "close"), mModem.getRequests());
        // The removal callback ran once, for session id 1.
        assertEquals(List.of(1), mRemoved);
    }

    @Test
    public void offloadCloseReportsClosedAtTheTimeoutWhenAnAnswerIsMissing() throws Exception {
        openOffload(IWLAN);
        mDropModemClose = true;
        mController.closeSession();
        settle();
        assertEquals(List.of("opened"), mHost.getEvents());
        timeOut();
        assertEquals(List.of("opened", "closed"), mHost.getEvents());
    }

    @Test
    public void offloadModifyOnANetworkChangeSetsTheIdleSideToNoFlowFirst() throws Exception {
        openOffload(IWLAN);
        // On the move to EUTRAN the native side gets 0/3 and the modem 3/3. Coming back to IWLAN
        // swaps them to 3/5 and 0/5. The host sees one modify per call, with 0 after the config.
        mController.modifySession(new AudioConfig(3, EUTRAN));
        mHost.await("modify 3/3 0");
        mController.modifySession(new AudioConfig(3, IWLAN));
        mHost.await("modify 3/5 0");
        settle();
        assertEquals(List.of("opened", "modify 3/3 0", "modify 3/5 0"), mHost.getEvents());
        assertEquals(List.of("open 3/5", "modify 0/3", "modify 3/5"), nativeRequests());
        assertEquals(List.of("open 0/5", "modify 3/3", "modify 0/5"), mModem.getRequests());
    }

    @Test
    public void offloadModifyOnTheSameNetworkGoesToTheServingSideOnly() throws Exception {
        openOffload(IWLAN);
        // Same network with a different first value, so only the native side, which serves IWLAN,
        // is asked.
        mController.modifySession(new AudioConfig(2, IWLAN));
        mHost.await("modify 2/5 0");
        settle();
        assertEquals(List.of("opened", "modify 2/5 0"), mHost.getEvents());
        assertEquals(List.of("open 3/5", "modify 2/5"), nativeRequests());
        assertEquals(List.of("open 0/5"), mModem.getRequests());
    }

    @Test
    public void offloadConfigsRouteByTheirNetworkAndConfirmMovesTheSession() throws Exception {
        openOffload(IWLAN);
        // add, delete and confirm each go to both sides, split by network as a modify is. Once
        // confirm moves the session to EUTRAN, the DTMF goes to the modem only.
        mController.addConfig(new AudioConfig(3, IWLAN));
        mController.deleteConfig(new AudioConfig(3, EUTRAN));
        mController.confirmConfig(new AudioConfig(3, EUTRAN));
        mController.sendDtmf('5', 80);
        settle();
        assertEquals(List.of("open 3/5", "add 3/5", "delete 0/3", "confirm 0/3"), nativeRequests());
        assertEquals(List.of("open 0/5", "add 0/5", "delete 3/3", "confirm 3/3", "dtmf 5 80"),
                mModem.getRequests());
        // containsAll rather than equals, because answers from the two sides may arrive in either
        // order.
        assertTrue(mHost.getEvents().toString(), mHost.getEvents().containsAll(
                List.of("add 3/5 0", "add 0/5 0", "confirm 3/3 0", "confirm 0/3 0")));
    }

    private void sendInCallRequests() throws Exception {
        mController.sendDtmf('1', 100);
        mController.startDtmf('2');
        mController.stopDtmf();
        mController.sendHeaderExtension(List.of("ext"));
        mController.setMediaQualityThreshold(
                new MediaQualityThreshold.Builder().setRtcpInactivityTimerMillis(900).build());
        mController.requestRtpReceptionStats(1000);
        mController.adjustDelay(40);
        settle();
    }

    /**
     * The seven requests above, as strings in send order; the serving side must receive exactly
     * these.
     */
    private static final List<String> IN_CALL = List.of("dtmf 1 100", "startDtmf 2", "stopDtmf",
            "headerExtension [ext]", "threshold 900", "rtpStats 1000", "delay 40");

    @Test
    public void offloadInCallRequestsOnIwlanReachTheNativeSide() throws Exception {
        openOffload(IWLAN);
        sendInCallRequests();
        // subList(1, 8) skips the open. The idle modem still gets threshold and rtpStats, but with
        // 0 as the value.
        assertEquals(IN_CALL, nativeRequests().subList(1, 8));
        assertEquals(List.of("open 0/5", "threshold 0", "rtpStats 0"), mModem.getRequests());
    }

    @Test
    public void offloadInCallRequestsElsewhereReachTheModem() throws Exception {
        openOffload(EUTRAN);
        sendInCallRequests();
        assertEquals(IN_CALL, mModem.getRequests().subList(1, 8));
        assertEquals(List.of("open 3/3", "threshold 0", "rtpStats 0"), nativeRequests());
    }

    @Test
    public void offloadInCallRequestsAreDroppedWhileTheNetworkIsUnknown() throws Exception {
        // Network 0 matches neither IWLAN nor EUTRAN, so the seven requests reach neither side,
        // while the open reaches both with 3.
        openOffload(0);
        sendInCallRequests();
        assertEquals(List.of("open 3/0"), nativeRequests());
        assertEquals(List.of("open 3/0"), mModem.getRequests());
    }

    @Test
    public void offloadQualityReportsPassFromTheServingSideOnlyAndOthersFromEither() throws Exception {
        openOffload(IWLAN);
        // Events 206 to 212 come from the native side, which serves IWLAN. The expected list below
        // shows which host event each one becomes.
        fromNative(206, parcel -> parcel.writeTypedObject(new AudioConfig(3, IWLAN), 0));
        fromNative(207, parcel -> parcel.writeList(List.of("ext")));
        fromNative(208, parcel -> parcel.writeTypedObject(new MediaQualityStatus(), 0));
        fromNative(209, parcel -> parcel.writeTypedObject(callQuality(1), 0));
        fromNative(210, parcel -> parcel.writeTypedObject(new AudioConfig(2, IWLAN), 0));
        fromNative(211, parcel -> {
            parcel.writeInt('7');
            parcel.writeInt(120);
        });
        fromNative(212, parcel -> parcel.writeTypedObject(new RtpReceptionStats(), 0));
        // The callback the controller registered with the modem for session 1, used here to send
        // reports from the idle side.
        IImsAudioSessionCallback modem = mModem.getSessionListener(1);
        modem.notifyMediaQualityStatus(new MediaQualityStatus());
        modem.onCallQualityChanged(callQuality(2));
        modem.onFirstMediaPacketReceived(new AudioConfig(0, IWLAN));
        modem.onDtmfReceived('8', 60);
        // From the modem, the media quality status and callQuality 2 are dropped, while the
        // first-packet and DTMF reports pass.
        assertEquals(List.of("opened", "firstMediaPacket 3/5", "headerExtension [ext]",
                "mediaQualityStatus", "callQuality 1", "anbrQuery 2/5", "dtmfReceived 7 120",
                "rtpReceptionStats", "firstMediaPacket 0/5", "dtmfReceived 8 60"), mHost.getEvents());

        // After the move to EUTRAN the roles swap: the native callQuality 3 is dropped and the
        // modem's callQuality 4 is the last event.
        mController.modifySession(new AudioConfig(3, EUTRAN));
        mHost.await("modify 3/3 0");
        fromNative(209, parcel -> parcel.writeTypedObject(callQuality(3), 0));
        modem.onCallQualityChanged(callQuality(4));
        assertEquals("callQuality 4", mHost.getEvents().get(mHost.getEvents().size() - 1));
        assertFalse(mHost.getEvents().contains("callQuality 3"));
    }

    /**
     * The same sequence in a one-engine mode, where the network change keeps every request on that
     * engine.
     */
    private void runOnOneEngine(DeviceConfig$AudioSwitchModes mode) throws Exception {
        open(mode, new AudioConfig(3, IWLAN));
        mHost.await("opened");
        mController.modifySession(new AudioConfig(3, EUTRAN));
        mHost.await("modify 3/3 0");
        mController.sendDtmf('1', 100);
        mController.closeSession();
        mHost.await("closed");
        mDevice.submit(() -> { }).get();
        assertEquals(List.of("opened", "modify 3/3 0", "closed"), mHost.getEvents());
        assertSame(mController, mHost.getSession());
        assertEquals(List.of(1), mRemoved);
    }

    /**
     * Every request goes to the single engine, including the modify to EUTRAN, unchanged.
     */
    private static final List<String> ONE_ENGINE = List.of("open 3/5", "modify 3/3", "dtmf 1 100", "close");

    @Test
    public void apOnlyRunsOnTheNativeSide() throws Exception {
        runOnOneEngine(DeviceConfig$AudioSwitchModes.AP_Only);
        assertEquals(ONE_ENGINE, nativeRequests());
        assertEquals(List.of(), mModem.getRequests());
    }

    @Test
    public void cpOnlyRunsOnTheModem() throws Exception {
        runOnOneEngine(DeviceConfig$AudioSwitchModes.CP_Only);
        assertEquals(ONE_ENGINE, mModem.getRequests());
        assertEquals(List.of(), nativeRequests());
    }
}
