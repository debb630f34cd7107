/*
 * Receives call state callbacks for one subscription and turns them into an active or idle signal
 * for the monitor's registered components. Each instance is the key of its subscription's entry in
 * the monitor's map and updates that entry's state. Any non-idle subscription is reported as
 * active at once. When all subscriptions are idle, the idle report is deferred through the
 * monitor's debounce runnable on its handler.
 */
package com.google.imsmedia.legacy;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Map;

/** Listen the active/idle state of the call(s). */
class TelephonyStateMonitor$TelephonyListener extends TelephonyCallback
        implements TelephonyCallback.CallStateListener {
    private static final String TAG = "ImsMediaTSM";
    private static final int DEBOUNCE_CALL_STATE_CHANGE_DELAY_MS = 2000;

    final TelephonyStateMonitor mMonitor;

    TelephonyStateMonitor$TelephonyListener(TelephonyStateMonitor monitor) {
        mMonitor = monitor;
    }

    @Override
    public void onCallStateChanged(int state) {
        synchronized(this) {
            Log.d(TAG, "[onCallStateChanged] state: " +
                    TelephonyStateMonitor$TelephonyState.getCallStateString(state));
            // Cancelling the pending idle check first restarts the window on every change. For
            // example, IDLE at 0 ms and IDLE again at 1500 ms give one idle check at 3500 ms.
            mMonitor.mHandler.removeCallbacks(mMonitor.mRunnable);
            try {
                TelephonyStateMonitor$CallStateInfo callStateInfo = mMonitor.mTelephonyListeners.get(this);
                // A listener that is no longer in the map, because it was already unregistered,
                // updates nothing and schedules nothing.
                if (callStateInfo != null) {
                    callStateInfo.mCallState = state;
                    for (Map.Entry<TelephonyStateMonitor$TelephonyListener,
                            TelephonyStateMonitor$CallStateInfo> entry :
                            mMonitor.mTelephonyListeners.entrySet()) {
                        TelephonyStateMonitor$CallStateInfo info = entry.getValue();
                        // The first non-idle entry is enough to report active. With one SIM idle
                        // and another OFFHOOK, every component gets true and no idle check is
                        // scheduled.
                        if (info.mCallState != TelephonyManager.CALL_STATE_IDLE) {
                            for (TelephonyStateMonitor$CallStateListener ls : mMonitor.mCallStateListeners) {
                                ls.onCallStateChanged(true);
                            }
                            return;
                        }
                    }
                    Log.d(TAG, "[onCallStateChanged] Delay active calls detection");
                    // Reached only when every entry is idle. The runnable checks again after the
                    // delay before reporting idle.
                    mMonitor.mHandler.postDelayed(mMonitor.mRunnable, DEBOUNCE_CALL_STATE_CHANGE_DELAY_MS);
                }
            } catch (Exception e) {
                Log.e(TAG, "[onCallStateChanged] Exception occurred", e);
            }
        }
    }
}
