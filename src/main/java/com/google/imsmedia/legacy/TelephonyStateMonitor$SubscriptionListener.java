/*
 * Keeps the monitor's per-subscription call state callbacks in step with the active subscriptions.
 * On each change it first drops callbacks for subscriptions that are no longer active, then adds
 * callbacks for newly active ones. Callbacks for subscriptions that stay active keep their last
 * call state.
 */
package com.google.imsmedia.legacy;

import android.telephony.SubscriptionManager;
import android.util.Log;

/** Re-registers the call state listeners when the active subscriptions change. */
class TelephonyStateMonitor$SubscriptionListener extends SubscriptionManager.OnSubscriptionsChangedListener {
    private static final String TAG = "ImsMediaTSM";

    final TelephonyStateMonitor mMonitor;

    TelephonyStateMonitor$SubscriptionListener(TelephonyStateMonitor monitor) {
        mMonitor = monitor;
    }

    @Override
    public synchronized void onSubscriptionsChanged() {
        super.onSubscriptionsChanged();
        Log.d(TAG, "[onSubscriptionsChanged]");
        mMonitor.unregisterTelephonyCallStateListener(false);
        mMonitor.registerTelephonyCallStateListener();
    }
}
