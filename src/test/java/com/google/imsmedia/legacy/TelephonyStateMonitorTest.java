/*
 * Tests TelephonyStateMonitor, which follows call state across the active subscriptions. It tells
 * listeners true as soon as any call is active and false only once every subscription has stayed
 * idle for 2 s. setUp maps subscriptions 1 to 3 to their own TelephonyManagers, makes 1 and 2
 * active, rebuilds the singleton and registers a listener that appends to mHeard. It lets the
 * initial idle reports pass and then clears mHeard. Tests change call states or the active list
 * and check mHeard, the per-subscription listener map and the state snapshot.
 */
package com.google.imsmedia.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TelephonyStateMonitorTest {
    private final Context mContext = ImsMediaApplication.getAppContext();
    /**
     * Indexed by subscription id, 1 to 3; slot 0 stays unused.
     */
    private final TelephonyManager[] mSubscriptions = new TelephonyManager[4];
    /**
     * Copy-on-write so the test thread can read the list while a listener appends to it from
     * another thread.
     */
    private final List<Boolean> mHeard = new CopyOnWriteArrayList<>();
    private final ShadowLooper mMainLooper = shadowOf(Looper.getMainLooper());
    private TelephonyStateMonitor mMonitor;

    /**
     * Each subscription id n gets SIM slot n - 1, so subscriptions 1 and 2 show up as slots 0 and
     * 1 in the state snapshot.
     */
    private void setActive(int... subIds) {
        SubscriptionInfo[] infos = new SubscriptionInfo[subIds.length];
        for (int i = 0; i < subIds.length; i++) {
            infos[i] = ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                    .setId(subIds[i]).setSimSlotIndex(subIds[i] - 1).buildSubscriptionInfo();
        }
        shadowOf(mContext.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(infos);
    }

    private void setCallState(int subId, int state) {
        shadowOf(mSubscriptions[subId]).setCallState(state);
    }

    @Before
    public void setUp() {
        TelephonyManager telephony = mContext.getSystemService(TelephonyManager.class);
        // Subscription 3 is mapped here but is not active until a test passes it to setActive.
        for (int subId = 1; subId <= 3; subId++) {
            mSubscriptions[subId] = new TelephonyManager(mContext, subId);
            shadowOf(telephony).setTelephonyManagerForSubscriptionId(subId, mSubscriptions[subId]);
        }
        setActive(1, 2);
        // Cleared so that getInstance builds a monitor for the subscriptions just set up.
        ReflectionHelpers.setStaticField(TelephonyStateMonitor.class, "sInstance", null);
        mMonitor = TelephonyStateMonitor.getInstance();
        mMonitor.registerCallStateListener(mHeard::add);
        // Each new callback first reports idle.
        mMainLooper.idleFor(Duration.ofSeconds(3));
        // Cleared after the initial reports so each test sees only the values its own changes
        // cause.
        mHeard.clear();
    }

    @Test
    public void offHookTellsTrueAtOnceAndAllIdleTellsFalseAfterTwoSeconds() {
        // Off-hook is heard at once; after idle nothing is heard at 1999 ms, and false arrives at
        // 2000 ms.
        setCallState(2, TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(List.of(true), mHeard);
        setCallState(2, TelephonyManager.CALL_STATE_IDLE);
        mMainLooper.idleFor(Duration.ofMillis(1999));
        assertEquals(List.of(true), mHeard);
        mMainLooper.idleFor(Duration.ofMillis(1));
        assertEquals(List.of(true, false), mHeard);
    }

    @Test
    public void offHookWithinTwoSecondsOfIdleTellsNoFalse() {
        // Idle on 1 starts the 2 s wait. Ringing on 2 at 1500 ms counts as a call: it gives a
        // second true, and no false follows even 3 s later.
        setCallState(1, TelephonyManager.CALL_STATE_OFFHOOK);
        setCallState(1, TelephonyManager.CALL_STATE_IDLE);
        mMainLooper.idleFor(Duration.ofMillis(1500));
        setCallState(2, TelephonyManager.CALL_STATE_RINGING);
        mMainLooper.idleFor(Duration.ofSeconds(3));
        assertEquals(List.of(true, true), mHeard);
    }

    @Test
    public void aSubscriptionThatGoesAwayLosesItsCallbackAndANewOneGetsOne() throws Exception {
        // The swap of 2 for 3 takes effect asynchronously, so the test waits until 3 has a
        // callback and two listeners remain. After that, 2 going off-hook is not heard and 3 is.
        setActive(1, 3);
        Await.until(() -> shadowOf(mSubscriptions[3]).getLastTelephonyCallback() != null);
        Await.until(() -> mMonitor.mTelephonyListeners.size() == 2);
        setCallState(2, TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(List.of(), mHeard);
        setCallState(3, TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(List.of(true), mHeard);
    }

    @Test
    public void withoutAnAppContextRegisteringAListenerDoesNothing() {
        // Without an app context, the new instance registers no listener. The context is restored
        // in finally so later tests still have it, and the check reads the same instance created
        // inside the try.
        ReflectionHelpers.setStaticField(ImsMediaApplication.class, "sAppContext", null);
        ReflectionHelpers.setStaticField(TelephonyStateMonitor.class, "sInstance", null);
        try {
            TelephonyStateMonitor.getInstance().registerCallStateListener(mHeard::add);
        } finally {
            ReflectionHelpers.setStaticField(ImsMediaApplication.class, "sAppContext", mContext);
        }
        assertEquals(0, TelephonyStateMonitor.getInstance().mTelephonyListeners.size());
    }

    @Test
    public void telephonyStateHasOneReadableEntryPerSubscription() {
        // One entry is expected per active subscription, the first for slot 0. Only subscription 1
        // is off-hook, on LTE with data connected; subscription 2 is reported idle.
        setCallState(1, TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(mSubscriptions[1]).setVoiceNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf(mSubscriptions[1]).setDataState(TelephonyManager.DATA_CONNECTED);
        List<TelephonyStateMonitor$TelephonyState> states = mMonitor.getTelephonyState();
        assertEquals(2, states.size());
        String first = states.get(0).toString();
        assertTrue(first, first.contains("simSlot=0, callState=OFFHOOK")
                && first.contains("networkType=LTE, dataState=CONNECTED"));
        assertTrue(states.get(1).toString().contains("simSlot=1, callState=IDLE"));
    }
}
