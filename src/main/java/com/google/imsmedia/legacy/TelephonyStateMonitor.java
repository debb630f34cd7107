/*
 * Process-wide singleton that tells registered components whether any active subscription has a
 * non-idle call. The first component to register starts one telephony callback per active
 * subscription plus a subscription change listener. Removing the last component tears these down.
 * Telephony and subscription callbacks run on one single-thread executor, while the delayed idle
 * check runs on a main-looper handler. Active is reported at once, but idle is reported only if
 * every subscription is still idle after the debounce delay. The nested listener classes read the
 * component list, the callback map, the handler and the runnable directly. The monitor also builds
 * on-demand state snapshots for each active subscription.
 */
package com.google.imsmedia.legacy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Monitors telephony state changes
 */
public class TelephonyStateMonitor {
    private static final String TAG = "ImsMediaTSM";

    /**
     * Without an application context both managers stay null, so registering callbacks does
     * nothing. The handler and the idle runnable are still created.
     */
    private TelephonyStateMonitor() {
        mContext = ImsMediaApplication.getAppContext();
        if (mContext != null) {
            mTelephonyManager = mContext.getSystemService(TelephonyManager.class);
            mSubscriptionManager = mContext.getSystemService(SubscriptionManager.class);
        }
        // Bound to the main looper, so the debounced idle check runs on the main thread rather
        // than on the executor.
        mHandler = new Handler(Looper.getMainLooper());
        initCallStateCheckRunnable();
    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized TelephonyStateMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new TelephonyStateMonitor();
        }
        return sInstance;
    }

    /** Notifies the listeners of no active calls once every subscription is idle. */
    private void initCallStateCheckRunnable() {
        // Built once and reused, so removeCallbacks in the listener and teardown paths can cancel
        // the exact instance that was posted.
        mRunnable = () -> {
            Log.d(TAG, "[initCallStateCheckRunnable]");
            // Checks every subscription again at run time, because a state may have changed after
            // the check was posted. Any non-idle entry returns without notifying. An empty map
            // counts as all idle.
            synchronized (this) {
                Iterator it = mTelephonyListeners.entrySet().iterator();
                while (it.hasNext()) {
                    if (((Map.Entry<TelephonyStateMonitor$TelephonyListener,
                            TelephonyStateMonitor$CallStateInfo>) it.next())
                            .getValue().mCallState !=
                            TelephonyManager.CALL_STATE_IDLE) return;
                }
                // Every registered component receives false.
                for (TelephonyStateMonitor$CallStateListener ls : mCallStateListeners) {
                    Log.d(TAG, "[initCallStateCheckRunnable] No active calls");
                    ls.onCallStateChanged(false);
                }
            }
        };
    }

    /** Registers SIM state/call state change listeners from other components. */
    public void registerCallStateListener(TelephonyStateMonitor$CallStateListener listener) {
        synchronized (this) {
            Log.d(TAG, "[registerCallStateListener] listener:" + listener);
            if (listener != null) {
                if (!mCallStateListeners.contains(listener)) {
                    // Read before the add, so only the change from zero to one component starts
                    // the telephony and subscription callbacks. Later components reuse them, and
                    // null or duplicate listeners are ignored.
                    boolean emptyListener = mCallStateListeners.isEmpty();
                    mCallStateListeners.add(listener);
                    if (emptyListener) {
                        // Must come after the add, because registerTelephonyCallStateListener does
                        // nothing while the component list is empty.
                        registerTelephonyCallStateListener();
                        registerSubscriptionChangeListener();
                    }
                }
                Log.d(TAG, "[registerCallStateListener] mCallStateListeners.size:" +
                        mCallStateListeners.size());
            }
        }
    }

    /** Un-registers SIM state/call state change listeners from other components. */
    public synchronized void unregisterCallStateListener(TelephonyStateMonitor$CallStateListener listener) {
        Log.d(TAG, "[unregisterCallStateListener] listener:" + listener);
        // A null argument removes nothing but still runs the teardown below when the list is
        // empty. removeAllCallStateListeners relies on this.
        if (listener != null) mCallStateListeners.remove(listener);
        if (mCallStateListeners.isEmpty()) {
            // The pending idle check is cancelled so it cannot fire after teardown.
            mHandler.removeCallbacks(mRunnable);
            unregisterSubscriptionChangeListener();
            // true unregisters callbacks for every subscription, not only inactive ones, which
            // leaves the map empty.
            unregisterTelephonyCallStateListener(true);
        }
        Log.d(TAG, "[registerCallStateListener] mCallStateListeners.size:" +
                mCallStateListeners.size());
    }

    /** Remove all the observers who have registered for call state change events */
    public synchronized void removeAllCallStateListeners() {
        Log.d(TAG, "[removeAllCallStateListeners]");
        // The list is cleared before the call, so unregisterCallStateListener(null) finds it empty
        // and tears everything down. If the list is already empty, nothing happens.
        if (!mCallStateListeners.isEmpty()) {
            mHandler.removeCallbacks(mRunnable);
            mCallStateListeners.clear();
            unregisterCallStateListener(null);
        }
    }

    /** Sets subscription change listener */
    private void registerSubscriptionChangeListener() {
        Log.d(TAG, "[registerSubscriptionChangeListener]");
        // This guard keeps at most one subscription listener registered, and none without a
        // subscription manager. Every callback runs on the one executor of this monitor.
        if (mSubscriptionListener == null && mSubscriptionManager != null) {
            mSubscriptionListener = new TelephonyStateMonitor$SubscriptionListener(this);
            mSubscriptionManager.addOnSubscriptionsChangedListener(
                    mExecutor,
                    mSubscriptionListener);
        }
    }

    /** Un-register subscription change listener */
    private void unregisterSubscriptionChangeListener() {
        Log.d(TAG, "[unregisterSubscriptionChangeListener]");
        // A listener exists only when a subscription manager was present at registration, so the
        // manager is non-null here.
        if (mSubscriptionListener != null) {
            mSubscriptionManager.removeOnSubscriptionsChangedListener(mSubscriptionListener);
            mSubscriptionListener = null;
        }
    }

    /**
     * Adds callbacks only for active subscriptions that are not already in the map, so existing
     * callbacks keep their last state. For example, if the map holds subscription 1 and the active
     * list is [1, 2], only subscription 2 gets a new listener, which starts at IDLE.
     */
    final void registerTelephonyCallStateListener() {
        Log.d(TAG, "[registerTelephonyCallStateListener]");
        if (mSubscriptionManager != null && mTelephonyManager != null &&
                !mCallStateListeners.isEmpty()) {
            // A null list adds nothing.
            List<SubscriptionInfo> infos = mSubscriptionManager.getActiveSubscriptionInfoList();
            Map<TelephonyStateMonitor$TelephonyListener, TelephonyStateMonitor$CallStateInfo> listeners =
                    new HashMap<>();
            if (infos != null) {
                for (SubscriptionInfo info : infos) {
                    boolean skipAdd = false;
                    if (!mTelephonyListeners.isEmpty()) {
                        for (Map.Entry<TelephonyStateMonitor$TelephonyListener,
                                TelephonyStateMonitor$CallStateInfo> entry :
                                        mTelephonyListeners.entrySet()) {
                            TelephonyStateMonitor$CallStateInfo callStateInfo = entry.getValue();
                            if (callStateInfo.mSubscriptionId == info.getSubscriptionId()) {
                                skipAdd = true;
                                break;
                            }
                        }
                        if (skipAdd) continue;
                    }
                    final TelephonyStateMonitor$CallStateInfo callInfo =
                            new TelephonyStateMonitor$CallStateInfo(info.getSubscriptionId());
                    final TelephonyStateMonitor$TelephonyListener listener =
                            new TelephonyStateMonitor$TelephonyListener(this);
                    // The entry is recorded even when no per-subscription manager is returned
                    // below. Such an entry receives no callbacks and keeps its initial IDLE state.
                    listeners.put(listener, callInfo);
                    TelephonyManager tm =
                            mTelephonyManager.createForSubscriptionId(callInfo.mSubscriptionId);
                    if (tm != null) {
                        tm.registerTelephonyCallback(mExecutor, listener);
                    }
                }
                // New entries are merged only after the loop. A callback that arrives before this
                // merge finds no entry and is ignored.
                mTelephonyListeners.putAll(listeners);
            }
        }
    }

    /**
     * With removeAll false, keeps entries whose subscription is still active and removes the rest.
     * For example, with subscriptions 1 and 2 in the map and an active list of [1], only
     * subscription 2's callback is removed. A null active list removes every entry, the same as
     * removeAll true.
     */
    final void unregisterTelephonyCallStateListener(boolean removeAll) {
        Log.d(TAG, "[unregisterTelephonyCallStateListener]");
        if (mSubscriptionManager != null && mTelephonyManager != null &&
                !mTelephonyListeners.isEmpty()) {
            List<SubscriptionInfo> infos = mSubscriptionManager.getActiveSubscriptionInfoList();
            Iterator<Map.Entry<TelephonyStateMonitor$TelephonyListener,
                    TelephonyStateMonitor$CallStateInfo>> it =
                    mTelephonyListeners.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<TelephonyStateMonitor$TelephonyListener,
                        TelephonyStateMonitor$CallStateInfo> entry = it.next();
                final TelephonyStateMonitor$TelephonyListener listener = entry.getKey();
                final TelephonyStateMonitor$CallStateInfo callStateInfo = entry.getValue();
                if (!removeAll) {
                    if (infos != null) {
                        boolean skipRemoval = false;
                        for (SubscriptionInfo info : infos) {
                            if (info.getSubscriptionId() == callStateInfo.mSubscriptionId) {
                                skipRemoval = true;
                                break;
                            }
                        }
                        if (skipRemoval) continue;
                    }
                }
                TelephonyManager tm =
                        mTelephonyManager.createForSubscriptionId(callStateInfo.mSubscriptionId);
                if (tm != null) tm.unregisterTelephonyCallback(listener);
                // Removing through the iterator lets entries be deleted from the HashMap during
                // iteration without a ConcurrentModificationException.
                it.remove();
            }
        }
    }

    /** Collects and returns the current telephony manager's state */
    public List<TelephonyStateMonitor$TelephonyState> getTelephonyState() {
        // Reads current values on demand rather than from the callbacks. Any exception, such as
        // one from a null context or a null subscription list, is logged, and the states built so
        // far are returned.
        List<TelephonyStateMonitor$TelephonyState> stateList = new ArrayList<>();
        try {
            TelephonyManager telephonyManager = mContext.getSystemService(TelephonyManager.class);
            SubscriptionManager sm = mContext.getSystemService(SubscriptionManager.class);
            List<SubscriptionInfo> infoList = sm.getActiveSubscriptionInfoList();
            for (SubscriptionInfo si : infoList) {
                TelephonyStateMonitor$TelephonyState state = new TelephonyStateMonitor$TelephonyState();
                state.setSimSlotIdx(si.getSimSlotIndex());
                int subId = si.getSubscriptionId();
                state.setSubscriptionId(subId);
                // A subscription whose manager is null is logged and left out of the result.
                TelephonyManager teleMgr = telephonyManager.createForSubscriptionId(subId);
                if (teleMgr != null) {
                    state.setCallState(teleMgr.getCallStateForSubscription());
                    // A missing SignalStrength object is recorded as -1; otherwise its level is
                    // stored.
                    SignalStrength signalStrength = teleMgr.getSignalStrength();
                    if (signalStrength != null)
                        state.setSignalStrength(signalStrength.getLevel());
                    else
                        state.setSignalStrength(-1);
                    ServiceState serviceState = teleMgr.getServiceState();
                    if (serviceState != null)
                        state.setServiceState(serviceState.toString());
                    else
                        state.setServiceState("SERVICE_STATE_UNKNOWN");
                    state.setSupportedModemCount(teleMgr.getSupportedModemCount());
                    state.setActiveModemCount(teleMgr.getActiveModemCount());
                    // Records the voice network type, not the data network type.
                    state.setNetworkType(teleMgr.getVoiceNetworkType());
                    state.setDataState(teleMgr.getDataState());
                    state.setNetworkOperatorName(teleMgr.getNetworkOperatorName());
                    state.setNetworkCountryIso(teleMgr.getNetworkCountryIso());
                    state.setRoaming(teleMgr.isNetworkRoaming());
                    stateList.add(state);
                } else {
                    Log.e(TAG, "Telephony manager is null for subscription: " +
                            si.getSubscriptionId());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception while collecting telephony metrics", e);
        }
        return stateList;
    }

    private SubscriptionManager mSubscriptionManager;
    private TelephonyManager mTelephonyManager;
    private Context mContext;
    /**
     * A single thread, so telephony and subscription callbacks run one at a time in arrival order.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private static TelephonyStateMonitor sInstance;
    private TelephonyStateMonitor$SubscriptionListener mSubscriptionListener;
    /**
     * Package-private so the nested listeners can notify these components. register and unregister
     * change it only under this monitor's lock.
     */
    final ArrayList<TelephonyStateMonitor$CallStateListener> mCallStateListeners = new ArrayList<>();
    /**
     * Maps each telephony callback to its subscription's state. registerTelephonyCallStateListener
     * skips subscription ids already present.
     */
    HashMap<TelephonyStateMonitor$TelephonyListener, TelephonyStateMonitor$CallStateInfo>
            mTelephonyListeners = new HashMap<>();
    final Handler mHandler;
    /**
     * Assigned once, in the constructor, by initCallStateCheckRunnable.
     */
    Runnable mRunnable;
}
