/*
 * Exercises ImsMediaController end to end through its bound IImsMedia interface, with a fake radio
 * modem and a fake power HAL registered as binder services and the JNI layer replaced by a shadow.
 * Modem answers and shadow answers both run on the single-thread executor mDevice, so a test can
 * wait for them in order. Each test opens sessions through a fresh HostCallback and waits for its
 * event strings before comparing the requests that the modem and the shadow recorded. Call-state
 * changes on subscription 1 drive the low-latency power hint and the report of sessions left open
 * after a call, with the main looper advanced past the 2 s idle delay.
 */
package com.google.imsmedia.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.power.IPower;
import android.hardware.power.PowerHal;
import android.hardware.radio.ims.media.ImsMediaModem;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.telephony.AnomalyReporter;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.imsmedia.AudioConfig;
import android.telephony.imsmedia.IImsMedia;

import com.google.imsmedia.legacy.metrics.MetricsController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImsMediaControllerTest {
    /**
     * Cast to Application so that shadowOf yields the shadow that grants permissions and records
     * broadcasts.
     */
    private final Application mApp = (Application) ImsMediaApplication.getAppContext();
    /**
     * One thread serves both the modem and the shadow JNI answers, so they run in submission
     * order; close() relies on this to know that all earlier answers have run.
     */
    private final ExecutorService mDevice = Executors.newSingleThreadExecutor();
    private final ImsMediaModem mModem = new ImsMediaModem(mDevice);
    private final PowerHal mPower = new PowerHal();
    /**
     * The TelephonyManager for subscription 1; tests change its shadow call state to simulate a
     * call starting and ending.
     */
    private TelephonyManager mSubscription;
    private ServiceController<ImsMediaController> mService;
    private IImsMedia mImsMedia;
    /**
     * A temporary file opened read-write, handed to every openSession as the RTP descriptor and
     * closed in tearDown.
     */
    private ParcelFileDescriptor mRtpFd;

    @Before
    public void setUp() throws Exception {
        ShadowJNIImsMediaService.reset();
        // This is the same executor the modem was built with, so both sides answer on one thread.
        ShadowJNIImsMediaService.setAnswerExecutor(mDevice);
        // Published under the HAL instance names so that the controller finds these fakes through
        // the service manager.
        ShadowServiceManager.addBinderService("android.hardware.radio.ims.media.IImsMedia/default",
                android.hardware.radio.ims.media.IImsMedia.class, mModem);
        ShadowServiceManager.addBinderService("android.hardware.power.IPower/default",
                IPower.class, mPower);
        // Lookups for subscription 1 return this instance, and subscription 1 is the only active
        // one, so its call state is the one the controller follows.
        mSubscription = new TelephonyManager(mApp, 1);
        shadowOf(mApp.getSystemService(TelephonyManager.class))
                .setTelephonyManagerForSubscriptionId(1, mSubscription);
        shadowOf(mApp.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo());
        // Both singletons are cleared so that the service created below builds new ones for this
        // test instead of reusing objects from an earlier test.
        ReflectionHelpers.setStaticField(TelephonyStateMonitor.class, "sInstance", null);
        ReflectionHelpers.setStaticField(MetricsController.class, "sMetricsController", null);
        mService = Robolectric.buildService(ImsMediaController.class).create();
        // Calls go through the Stub proxy, as a bound client's calls would, rather than straight
        // into the service object.
        mImsMedia = IImsMedia.Stub.asInterface(mService.get().onBind(new Intent()));
        mRtpFd = ParcelFileDescriptor.open(File.createTempFile("rtp", null),
                ParcelFileDescriptor.MODE_READ_WRITE);
        // The first callback reports idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @After
    public void tearDown() throws Exception {
        // The executor stops before the service is destroyed, so no queued answer reaches a
        // destroyed service; awaitTermination waits up to 5 s for a task that is already running.
        mDevice.shutdownNow();
        mDevice.awaitTermination(5, TimeUnit.SECONDS);
        mService.destroy();
        mRtpFd.close();
    }

    /**
     * Returns without waiting; callers await "opened" or a failure event on the returned host. The
     * second argument is null in every call here.
     */
    private HostCallback open(AudioConfig config) throws Exception {
        HostCallback host = new HostCallback();
        mImsMedia.openSession(mRtpFd, null, config, host);
        return host;
    }

    /**
     * The empty task submitted last completes only after every task queued before it on the single
     * thread, so the request logs are complete when this returns.
     */
    private void close(HostCallback host) throws Exception {
        mImsMedia.closeSession(host.getSession());
        host.await("closed");
        mDevice.submit(() -> { }).get();
    }

    /**
     * Going off-hook and then idle simulates one call. Idling the looper for 2 s passes the idle
     * delay, which the low-latency test shows firing at exactly 2000 ms, so the end-of-call
     * handling has run before anything is checked.
     */
    private void endCall() {
        shadowOf(mSubscription).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(mSubscription).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aBoundServiceOpensModifiesAndClosesAnOffloadedSession() throws Exception {
        // The modem and the shadow JNI each see open, modify and close, but the config values are
        // split differently between them, as the expected request strings show.
        HostCallback host = open(new AudioConfig(3, 5));
        host.await("opened");
        host.getSession().modifySession(new AudioConfig(3, 3));
        host.await("modify 3/3 0");
        close(host);
        assertEquals(List.of("opened", "modify 3/3 0", "closed"), host.getEvents());
        assertEquals(List.of("open 0/5", "modify 3/3", "close"), mModem.getRequests());
        assertEquals(List.of("open 3/5", "modify 0/3", "close"),
                ShadowJNIImsMediaService.getRequests(1));
    }

    @Test
    public void modemOutcomesReachTheSessionOfTheirId() throws Exception {
        HostCallback first = open(new AudioConfig(3, 5));
        first.await("opened");
        HostCallback second = open(new AudioConfig(3, 3));
        second.await("opened");
        // A null config gets "openFailure 1" while the other two sessions stay open. Ids follow
        // open order, 1 and then 2, and the failure adds no event to the earlier hosts.
        HostCallback third = open(null);
        third.await("openFailure 1");
        assertEquals(1, first.getSession().getSessionId());
        assertEquals(2, second.getSession().getSessionId());
        assertEquals(List.of("opened"), first.getEvents());
        assertEquals(List.of("opened"), second.getEvents());
    }

    @Test
    public void anActiveCallAsksForLowLatencyAndTheDebouncedIdleResetsIt() {
        // Off-hook sets low latency at once; after idle it stays set through 1999 ms and is
        // cleared at the 2000th.
        shadowOf(mSubscription).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(mPower.isLowLatency());
        shadowOf(mSubscription).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(mPower.isLowLatency());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(mPower.isLowLatency());
    }

    @Test
    public void aSessionStillOpenWhenNoCallIsActiveIsReportedAsALeak() throws Exception {
        // The permission, the DeviceConfig flag and an installed system package whose receiver
        // handles ACTION_ANOMALY_REPORTED prepare for the report. The statics below are reset so
        // that both reporters start uninitialised in this test.
        shadowOf(mApp).grantPermissions(Manifest.permission.MODIFY_PHONE_STATE);
        android.provider.DeviceConfig.setProperty("telephony", "is_telephony_anomaly_report_enabled",
                "true", false);
        PackageInfo receiver = new PackageInfo();
        receiver.packageName = "com.example.anomaly";
        receiver.applicationInfo = new ApplicationInfo();
        receiver.applicationInfo.packageName = receiver.packageName;
        receiver.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        receiver.requestedPermissions = new String[] {Manifest.permission.READ_PRIVILEGED_PHONE_STATE};
        receiver.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(mApp.getPackageManager()).installPackage(receiver);
        ComponentName component = new ComponentName(receiver.packageName, "Receiver");
        shadowOf(mApp.getPackageManager()).addReceiverIfNotPresent(component);
        shadowOf(mApp.getPackageManager()).addIntentFilterForReceiver(component,
                new IntentFilter(TelephonyManager.ACTION_ANOMALY_REPORTED));
        ReflectionHelpers.setStaticField(AnomalyReporter.class, "sContext", null);
        ReflectionHelpers.setStaticField(AnomalyReporter.class, "sEvents", new HashMap<>());
        ReflectionHelpers.setStaticField(ImsMediaAnomalyReporter.class,
                "sIsAnomalyReporterInitialized", false);

        // A session closed before its call ends must not be reported, so no broadcast is expected.
        HostCallback closed = open(new AudioConfig(3, 5));
        closed.await("opened");
        close(closed);
        endCall();
        assertTrue(shadowOf(mApp).getBroadcastIntents().isEmpty());

        // A session still open when the call ends yields exactly one anomaly broadcast. Its
        // description must carry "[2]", and the session left open is the second one opened in this
        // test.
        open(new AudioConfig(3, 5)).await("opened");
        endCall();
        List<Intent> broadcasts = shadowOf(mApp).getBroadcastIntents();
        assertEquals(1, broadcasts.size());
        assertEquals(TelephonyManager.ACTION_ANOMALY_REPORTED, broadcasts.get(0).getAction());
        assertTrue(broadcasts.get(0).getStringExtra(TelephonyManager.EXTRA_ANOMALY_DESCRIPTION)
                .contains("[2]"));
    }
}
