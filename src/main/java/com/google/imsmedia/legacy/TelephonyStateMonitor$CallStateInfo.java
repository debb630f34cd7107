package com.google.imsmedia.legacy;

import android.telephony.TelephonyManager;

/** Holds the call state information of a subscription */
class TelephonyStateMonitor$CallStateInfo {

    TelephonyStateMonitor$CallStateInfo(int subId) {
        this.mSubscriptionId = subId;
    }

    public int mSubscriptionId;
    /**
     * Starts idle until the first callback for this subscription arrives.
     */
    public int mCallState = TelephonyManager.CALL_STATE_IDLE;
}
